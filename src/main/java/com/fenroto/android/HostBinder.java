/*
 * One callback per row tap, carrying the row's position and its item.
 */
package com.fenroto.android;

/**
 * Told which row of a list was tapped: its position and its item.
 */
public interface HostBinder {
    void onBind(int position, Object target);
}
