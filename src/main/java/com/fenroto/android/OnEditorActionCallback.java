/*
 * The field index picks the response: 0 moves focus to the new password, 1 to the confirmation,
 * and any other value ends input.
 */
package com.fenroto.android;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenroto.android.activity.ChangePasswordActivity;

/**
 * The keyboard's action key in a change-password field: old and new move on to the next field,
 * the confirmation closes the keyboard.
 */
public final class OnEditorActionCallback implements TextView.OnEditorActionListener {
    public final ChangePasswordActivity activity;
    public final int field;

    public OnEditorActionCallback(ChangePasswordActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Every branch returns true, which marks the action as handled, so the key's default
        // action does not also run.
        switch (field) {
            case 0:
                activity.newPasswordEdit.requestFocus();
                return true;
            case 1:
                activity.confirmPasswordEdit.requestFocus();
                return true;
            default:
                // The keyboard is hidden first, then the focus is cleared, so no field stays
                // active after the last one.
                InputMethodUtil.hideKeyboard(0, view);
                view.clearFocus();
                return true;
        }
    }
}
