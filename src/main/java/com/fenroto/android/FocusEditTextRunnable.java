/*
 * Moves focus to the login password field in two steps. Mode 0 focuses the field, puts the cursor
 * at the end of its text and schedules mode 1 after a delay. Mode 1 shows the soft keyboard for
 * that field.
 */
package com.fenroto.android;

import android.widget.EditText;

import com.fenroto.xm_login_adorcam.activity.LoginActivity;

public final class FocusEditTextRunnable implements Runnable {
    public final int mode;
    public final LoginFocusListener owner;

    public FocusEditTextRunnable(LoginFocusListener loginFocusListener, int i) {
        this.mode = i;
        this.owner = loginFocusListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LoginFocusListener loginFocusListener = this.owner;
                LoginActivity loginActivity = loginFocusListener.activity;
                loginActivity.passwordEdit.requestFocus();
                EditText passwordEdit = loginActivity.passwordEdit;
                passwordEdit.setSelection(passwordEdit.getText().length());
                // The keyboard is shown 100 ms later, through the activity handler, after focus
                // has moved.
                loginActivity.handler.postDelayed(new FocusEditTextRunnable(loginFocusListener, 1), 100L);
                return;
            default:
                InputMethodUtil.showSoftInput(this.owner.activity.passwordEdit);
                return;
        }
    }
}
