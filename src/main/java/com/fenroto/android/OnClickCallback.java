/*
 * One listener class serves two roles, chosen by mode at construction. Mode 0 forwards the click
 * to the activity's own onClick, which tells the buttons apart by the view. Every other mode only
 * hides the soft keyboard for the clicked view.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.ChangePasswordActivity;

/**
 * Clicks of the change-password screen: mode 0 the screen's own buttons, any other mode a tap
 * beside the fields, which closes the keyboard.
 */
public final class OnClickCallback implements View.OnClickListener {
    public final ChangePasswordActivity activity;
    public final int mode;

    public OnClickCallback(ChangePasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.onClick(view);
        } else {
            InputMethodUtil.hideKeyboard(0, view);
        }
    }
}
