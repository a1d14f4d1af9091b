/*
 * Holds a target and a flag set by the constructor that was called, so primary cannot change
 * afterwards.
 */
package com.fenroto.android;

/**
 * Wraps a session target; primary marks the wrapper made around the primary target.
 */
public final class TargetWrapper {
    public final Object target;
    public final boolean primary;

    /** Wrapper of the primary target (the byte only tells this constructor apart). */
    public TargetWrapper(Object target, byte marker) {
        this.target = target;
        this.primary = true;
    }

    public TargetWrapper(Object target) {
        this.target = target;
        this.primary = false;
    }
}
