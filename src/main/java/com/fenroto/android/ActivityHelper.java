/*
 * init sets both flags in a single call because setSoftInputMode replaces the whole soft input
 * mode. Two separate calls would keep only the second flag.
 */
package com.fenroto.android;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of screens with an input panel at the bottom: the window resizes for the soft
 * keyboard, so the panel stays above it, and the keyboard starts hidden.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
