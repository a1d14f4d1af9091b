/*
 * Records a view's four original paddings in mutable fields, so inset handling can add to the
 * original values instead of to already adjusted ones.
 */
package com.fenroto.android;

/**
 * The padding a view had before window insets were applied (start and end follow the layout
 * direction).
 */
public final class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
