/*
 * A TextWatcher that ignores the events before and during an edit and re-checks the
 * change-password activity's form once the edit is done.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroto.android.activity.ChangePasswordActivity;

/**
 * Re-checks the change-password form after every edit of one of its fields.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public PasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after the new text is in the field, so checkInputs sees the edited value.
        activity.checkInputs();
    }
}
