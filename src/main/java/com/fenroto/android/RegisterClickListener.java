/*
 * One listener class serves two roles chosen at construction. Mode 0 forwards to the activity's
 * onClick, and any other mode dismisses the keyboard and clears focus.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.RegisterActivity;

/**
 * Clicks of the registration screen: mode 0 the screen's own buttons, any other mode a tap on the
 * background, which closes the keyboard and takes the focus off the fields.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int mode;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.onClick(view);
            return;
        }
        InputMethodUtil.hideSoftInput(0, view);
        View focused = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, so the check avoids a null
        // dereference.
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
