/*
 * Holds one int that callers may change in place.
 */
package com.fenroto.android;

/**
 * A mutable int holder.
 */
public final class IntegerBox {
    public int value;

    public IntegerBox(int value) {
        this.value = value;
    }
}
