/*
 * The fields are mutable so they can be updated in place. start and end follow the layout
 * direction rather than left and right.
 */
package com.fenroto.android;

/**
 * A view's relative padding (start, top, end, bottom), to which window insets are added.
 */
public final class PaddingInsets {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingInsets(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
