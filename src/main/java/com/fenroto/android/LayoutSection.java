/*
 * Plain mutable holder; both fields start at 0 until a layout sets them.
 */
package com.fenroto.android;

/**
 * The section a laid-out child belongs to: its first position and its item count.
 */
public final class LayoutSection {
    public int firstPosition;
    public int count;
}
