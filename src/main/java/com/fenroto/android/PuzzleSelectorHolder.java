/*
 * Holds the screen the puzzle selector's photos are bound to; it has no logic.
 */
package com.fenroto.android;

import android.app.Activity;

/**
 * Binds the photos of the puzzle selector screen; activity is that screen.
 */
public class PuzzleSelectorHolder {
    public final Activity activity;

    public PuzzleSelectorHolder(Activity activity) {
        this.activity = activity;
    }
}
