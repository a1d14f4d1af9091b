/*
 * One callback carries both ends of the range at once.
 */
package com.fenroto.android;

/**
 * Told when the handles of a TwoDotsView move: the start and end of the range, in minutes of the
 * day.
 */
public interface OnValueChangeListener {
    void onValueChange(int start, int end);
}
