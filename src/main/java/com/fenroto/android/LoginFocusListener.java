/*
 * Handles focus changes on the login screen's two input fields, chosen by mode: 0 handles the
 * email field and any other value handles the password field. Each branch swaps the field's icon
 * for its focused or unfocused image. It then tests the trimmed text, the email against a pattern
 * and the password through PasswordValidator. It hands focus, validity and emptiness to
 * LoginActivity.updateInputState.
 */
package com.fenroto.android;

import android.text.TextUtils;
import android.view.View;

import com.fenroto.xm_login_adorcam.R;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import java.util.regex.Pattern;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                activity.emailIcon.setImageResource(
                        hasFocus ? R.mipmap.icon_email_focus : R.mipmap.icon_login_user_wee
                );
                String emailText = activity.emailEdit.getText().toString().trim();
                boolean isValidEmail = Pattern.matches("^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", emailText);
                LoginActivity.updateInputState(
                        activity, activity.emailEdit, activity.emailLine,
                        activity.emailErrorText, hasFocus, isValidEmail,
                        TextUtils.isEmpty(emailText)
                );
                // Hides the account dropdown whenever email focus changes while it is shown. The
                // null check covers layouts without that list.
                if (activity.accountListLayout != null && activity.accountListLayout.getVisibility() == View.VISIBLE) {
                    activity.toggleAccountList(false);
                }
                return;
            default:
                activity.passwordIcon.setImageResource(
                        hasFocus ? R.mipmap.icon_password_focus : R.mipmap.icon_login_password_wee
                );
                String passwordText = activity.passwordEdit.getText().toString().trim();
                boolean isValidPassword = PasswordValidator.isValid(passwordText);
                // Emptiness is tested on the untrimmed text here, unlike the email branch, so a
                // password of only spaces counts as not empty.
                LoginActivity.updateInputState(activity, activity.passwordEdit, activity.passwordLine,
                        activity.passwordErrorText, hasFocus, isValidPassword,
                        TextUtils.isEmpty(activity.passwordEdit.getText().toString()));
                if (hasFocus) {
                    // The delayed runnable is queued only when the field gains focus, 100 ms
                    // later, on the field's own view.
                    v.postDelayed(new FocusDelayRunnable(this, 0), 100L);
                }
        }
    }

}
