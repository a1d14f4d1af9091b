/*
 * Recolours one registration field each time its focus changes. It passes the field's views, the
 * focus state, the validity and whether the text is empty to RegisterActivity.updateInputColors.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.RegisterActivity;

import java.util.regex.Pattern;

/**
 * Focus of one registration field (0 email, 1 password, 2 confirmation): colours the field, its
 * underline and its tip by whether the entry is valid (the confirmation must also equal the
 * password).
 */
public final class RegisterFocusListener implements View.OnFocusChangeListener {
    public final RegisterActivity activity;
    public final int field;

    public RegisterFocusListener(RegisterActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RegisterActivity a = activity;
        // Any field number other than 0 or 1 is treated as the confirmation.
        switch (field) {
            case 0:
                // Validity comes from the trimmed texts the text watcher stored on the activity,
                // not from the view. Those texts must be non-null.
                RegisterActivity.updateInputColors(a, a.emailEditText, a.viewEmailLine, a.emailTipsText, hasFocus,
                        Pattern.matches(EmailFocusListener.EMAIL_PATTERN, a.emailText), a.emailText.isEmpty());
                return;
            case 1:
                RegisterActivity.updateInputColors(a, a.passwordEditText, a.viewPasswordLine, a.passwordTipsText, hasFocus,
                        PasswordValidator.isValid(a.passwordText), a.passwordText.isEmpty());
                return;
            default:
                // Both conditions must hold: a password "Abc12345" with confirmation "Abc1234" is
                // invalid even if the shorter one passes the validator.
                RegisterActivity.updateInputColors(a, a.passwordAffirmEditText, a.viewPasswordAffirmLine, a.passwordAffirmTipsText, hasFocus,
                        PasswordValidator.isValid(a.passwordAffirmText) && a.passwordAffirmText.equals(a.passwordText),
                        a.passwordAffirmText.isEmpty());
                return;
        }
    }
}
