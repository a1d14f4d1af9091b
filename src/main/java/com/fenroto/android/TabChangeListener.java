/*
 * Receives the index of the tab the user chose.
 */
package com.fenroto.android;

/**
 * Told which bottom tab the user picked.
 */
public interface TabChangeListener {
    void onTabSelected(int index);
}
