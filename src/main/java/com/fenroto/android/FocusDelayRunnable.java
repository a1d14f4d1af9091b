/*
 * Reaches the login activity through the LoginFocusListener it was built with; that activity
 * supplies both the input method service and the password field.
 */
package com.fenroto.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs a moment after the login password field got focus (kind 0): opens the keyboard for it.
 */
public final class FocusDelayRunnable implements Runnable {
    public final LoginFocusListener listener;
    public final int kind;

    public FocusDelayRunnable(LoginFocusListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        InputMethodManager manager = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager skips the request. SHOW_IMPLICIT marks the request as not coming directly
        // from the user.
        if (manager != null) {
            manager.showSoftInput(listener.activity.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
