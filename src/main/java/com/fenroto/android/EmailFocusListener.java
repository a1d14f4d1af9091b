/*
 * Checks the forgot-password e-mail field each time it gains or loses focus, and colours it to
 * match. An empty field counts as valid. While the field is focused, no error is shown whatever it
 * holds; only on losing focus does an invalid address show the tip and the error colours.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;

import java.util.regex.Pattern;

/**
 * Focus of the forgot-password email field: while focused its underline takes the theme colour;
 * when the focus leaves, a non-empty address that is not an email turns the text, underline and
 * tip to the error colour.
 */
public final class EmailFocusListener implements View.OnFocusChangeListener {
    public static final String EMAIL_PATTERN = "^[[a-z0-9A-Z]-|_|\\.]{1,}@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    public final int mode;
    public final ForgotPasswordActivity activity;

    public EmailFocusListener(int mode, ForgotPasswordActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String email = activity.emailEdit.getText().toString().trim();
        boolean valid = email.isEmpty() || Pattern.matches(EMAIL_PATTERN, email);
        activity.emailTipsText.setVisibility(hasFocus || valid ? View.GONE : View.VISIBLE);
        activity.emailEdit.setTextColor(hasFocus || valid ? activity.textColor : activity.errorColor);
        if (hasFocus) {
            activity.emailLine.setBackgroundColor(activity.themeColor);
        } else {
            activity.emailLine.setBackgroundColor(valid ? activity.lineColor : activity.errorColor);
        }
    }
}
