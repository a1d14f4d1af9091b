/*
 * One listener class with two roles, chosen by mode when it is built.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;

/**
 * Clicks of the forgot-password screen: mode 0 the screen's own buttons, any other mode a tap on
 * the background, which closes the keyboard and takes the focus off the email field.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordActivity activity;
    public final int mode;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            // In mode 0 the clicked view is passed unchanged to the activity's own onClick.
            activity.onClick(view);
            return;
        }
        InputMethodUtil.hide(0, view);
        // Clearing focus after hiding the keyboard means the email field no longer holds the
        // cursor.
        activity.emailEdit.clearFocus();
    }
}
