/*
 * Shared keyboard-action handler for several screens, where action picks the host: 0 add-device, 1
 * search title bar, 2 forgotten password, 3 login, any other value registration. The host is cast
 * to that screen's class, so action and host must match or a ClassCastException follows. Actions 0
 * (unspecified) and 6 (done) end editing on the form screens, while the title bar reacts only to 3
 * (search).
 */
package com.fenroto.android;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.fenroto.xm_login_adorcam.activity.RegisterActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final KeyEvent.Callback host;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int action = this.action;
        KeyEvent.Callback host = this.host;
        boolean z = false;
        switch (action) {
            case 0:
                // Returning true marks the action as handled, so the default IME behaviour does
                // not also run.
                if (i == 0 || i == 6) {
                    InputMethodUtil.hideKeyboard(1, textView);
                    AddDeviceActivity addDeviceActivity = (AddDeviceActivity) host;
                    addDeviceActivity.textEdit.clearFocus();
                    addDeviceActivity.wifiEditText.clearFocus();
                    return true;
                }
                return false;
            case 1:
                CommonTitleBar commonTitleBar = (CommonTitleBar) host;
                TitleBarListener titleBarListener = commonTitleBar.getListener();
                // Without a listener, or for any action other than search, the event is left to
                // default handling.
                if (titleBarListener == null || i != 3) {
                    return false;
                }
                // On a search action the listener, cast to SearchListener, is told through
                // onAction(6, textView), and false is still returned.
                commonTitleBar.getSearchKey().getText().toString();

                ((SearchListener) titleBarListener).onAction(6, textView);
                return false;
            case 2:
                if (i == 0 || i == 6) {
                    ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) host;
                    // Only focus is cleared here and false is returned, so default handling also
                    // runs.
                    forgotPasswordActivity.emailEdit.clearFocus();
                }
                return false;
            case 3:
                if (i == 0 || i == 6) {
                    InputMethodUtil.hideKeyboard(0, textView);
                    LoginActivity loginActivity = (LoginActivity) host;
                    loginActivity.emailEdit.clearFocus();
                    loginActivity.passwordEdit.clearFocus();
                    z = true;
                }
                return z;
            default:
                if (i == 0 || i == 6) {
                    InputMethodUtil.hideKeyboard(0, textView);
                    RegisterActivity registerActivity = (RegisterActivity) host;
                    registerActivity.passwordAffirmEditText.clearFocus();
                    String obj = registerActivity.passwordAffirmEditText.getText().toString();
                    // Confirmation check: a valid, matching entry hides the tip (8 is View.GONE);
                    // a valid but different entry shows the mismatch tip; an invalid entry shows
                    // the format tip, hidden again when the field is empty.
                    if (PasswordValidator.isValid(obj)) {
                        String obj2 = registerActivity.passwordEditText.getText().toString();
                        if (obj.equals(obj2)) {
                            registerActivity.passwordAffirmTipsText.setVisibility(8);
                        } else {
                            RegisterActivity.setTipText(registerActivity.passwordAffirmTipsText, registerActivity.getString(com.fenroto.xm_login_adorcam.R.string.text_input_password_different), 0);
                        }
                    } else {
                        RegisterActivity.setTipText(registerActivity.passwordAffirmTipsText, registerActivity.getString(com.fenroto.xm_login_adorcam.R.string.text_input_password_error), TextUtils.isEmpty(obj) ? 8 : 0);
                    }
                }
                return false;
        }
    }

    public EditorActionListener(KeyEvent.Callback callback, int i) {
        super();
        this.action = i;
        this.host = callback;
    }
}
