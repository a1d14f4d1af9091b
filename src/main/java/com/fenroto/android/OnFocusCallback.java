/*
 * Attached to each of the three fields. The activity supplies the fields, the normal colour and
 * checkInputs, so the listener holds no state beyond the field index.
 */
package com.fenroto.android;

import android.view.View;
import android.widget.EditText;

import com.fenroto.android.activity.ChangePasswordActivity;

/**
 * Focus of one change-password field (0 old, 1 new, 2 confirmation): a field taking the focus
 * loses its error colour; one losing it has the form checked again.
 */
public final class OnFocusCallback implements View.OnFocusChangeListener {
    public final ChangePasswordActivity activity;
    public final int field;

    public OnFocusCallback(ChangePasswordActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any index other than 0 or 1 selects the confirmation field.
        EditText edit = field == 0 ? activity.oldPasswordEdit : field == 1 ? activity.newPasswordEdit : activity.confirmPasswordEdit;
        if (hasFocus) {
            edit.setTextColor(activity.normalColor);
        } else {
            // Whenever any field loses focus, the whole form is checked, not just this field.
            activity.checkInputs();
        }
    }
}
