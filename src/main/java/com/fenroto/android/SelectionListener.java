/*
 * Single callback with no arguments, so listeners must read the new selection themselves.
 */
package com.fenroto.android;

/**
 * Told that the set of selected rows of a list changed.
 */
public interface SelectionListener {
    void onSelectionChanged();
}
