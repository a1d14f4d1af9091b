/*
 * Mirrors one registration field into the activity as the user types. After every edit it stores
 * the trimmed text in the matching activity field and asks the activity to re-evaluate the
 * register button. The two earlier callbacks are left empty.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroto.xm_login_adorcam.activity.RegisterActivity;

/**
 * Watches one field of the registration form (0 email, 1 password, 2 confirmation): keeps its
 * trimmed text on the screen and re-checks whether the register button may be enabled.
 */
public final class RegisterTextWatcher implements TextWatcher {
    public final RegisterActivity activity;
    public final int field;

    public RegisterTextWatcher(RegisterActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString().trim();
        switch (field) {
            case 0:
                activity.emailText = text;
                break;
            case 1:
                activity.passwordText = text;
                break;
            // Any field number other than 0 or 1 writes the confirmation text.
            default:
                activity.passwordAffirmText = text;
                break;
        }
        // Runs after the text is stored, so the check always sees the latest value of every field.
        activity.registerButtonAvailably();
    }
}
