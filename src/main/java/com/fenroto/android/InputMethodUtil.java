/*
 * Opens and closes the soft keyboard through InputMethodManager; hideKeyboard and hideSoftInput
 * call hide, and showSoftInput calls showKeyboard.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. The hide calls take a mode first: 0 only hides the
 * keyboard, 1 also takes the focus off the view.
 */
public final class InputMethodUtil {

    public static void hide(int mode, View view) {
        // A null view is ignored, and so is a missing input method service.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 closes the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (mode == 1) {
            view.clearFocus();
        }
    }

    public static void hideKeyboard(int mode, View view) {
        hide(mode, view);
    }

    public static void hideSoftInput(int mode, View view) {
        hide(mode, view);
    }

    /** Focuses view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus, and showSoftInput needs the view focused.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }
}
