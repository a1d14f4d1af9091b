/*
 * A progression printed without its step; EMPTY uses 1..0, which isEmpty reports as empty.
 */
package com.fenroto.android;

/**
 * A range of ints start..endInclusive.
 */
public class IntSpan extends IntProgression {
    public static final IntSpan EMPTY = new IntSpan(1, 0, 1);

    public IntSpan(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
