/*
 * Holds one fixed kind number; instances differ only by it.
 */
package com.fenroto.android;

/**
 * A constant action told apart by its kind.
 */
public final class SwitchAction {
    public final int kind;

    public SwitchAction(int kind) {
        this.kind = kind;
    }
}
