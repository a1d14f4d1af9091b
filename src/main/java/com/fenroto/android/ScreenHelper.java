/*
 * Static wrappers that forward to AppManager. showLoading, feedback and refresh all make the same
 * AppManager.showLoading call, so they differ only in the intent of the call site. dismissLoading
 * and hideLoading forward to the AppManager methods of the same names. hideKeyboard closes the
 * soft keyboard of an activity.
 */
package com.fenroto.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen helpers of the settings pages: the loading indicator shown while a command is on its
 * way (feedback, refresh and showLoading all show it, through AppManager) and hiding the soft
 * keyboard.
 */
public final class ScreenHelper {

    /**
     * Private constructor, because the class has only static methods.
     */
    private ScreenHelper() {
    }

    public static void showLoading(Context context) {
        AppManager.showLoading(context);
    }

    /** Shows the loading indicator after a switch was toggled, until the result comes back. */
    public static void feedback(Context context) {
        AppManager.showLoading(context);
    }

    /** Shows the loading indicator while the page waits for its settings to be sent again. */
    public static void refresh(Context context) {
        AppManager.showLoading(context);
    }

    public static void dismissLoading() {
        AppManager.dismissLoading();
    }

    public static void hideLoading() {
        AppManager.hideLoading();
    }

    public static void hideKeyboard(Activity activity) {
        // A null activity is ignored instead of throwing.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When no view has focus, the window's decor view supplies the token, so the keyboard
            // is still hidden for that window.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
