/*
 * All the work happens in afterTextChanged. It trims the new text, notes whether anything is left,
 * then casts target to the screen type for kind and updates that screen's text field or button
 * state. The cast runs on every change, so a kind paired with the wrong target throws
 * ClassCastException on the first keystroke. The other two hooks do nothing.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenroto.android.activity.UserInfoActivity;
import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_live_p2p1.activity.TimeZoneActivity;
import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;
import com.fenroto.xm_login_adorcam.activity.UserCountryActivity;
import com.fenroto.xm_share.fragment.InviteEmailFragment;

/**
 * Merged text watcher, told apart by kind; target is the screen whose field it watches. After
 * each change it updates that screen: 0 add-device edit panel, 4 e-mail template, 5 forgot
 * password, 6 invite by e-mail, 7 and 8 the two reset-password screens, 11 time-zone search,
 * 12 country search, 13 nickname edit. A kind not listed here does nothing.
 */
public final class TextWatcherAdapter implements TextWatcher {
    /** How long the country search waits for typing to pause, in milliseconds. */
    public static final long SEARCH_DELAY = 300L;

    public final int kind;
    public final Object target;

    public TextWatcherAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null editable counts as empty, and after trimming a field of only spaces, such as "
        // ", leaves filled false.
        String text = editable == null ? "" : editable.toString().trim();
        boolean filled = !TextUtils.isEmpty(text);
        switch (this.kind) {
            case 0:
                // The edit panel can be confirmed once its field holds text.
                ((AddDeviceActivity) this.target).confirmText.setEnabled(filled);
                return;
            case 4: {
                EmailTemplateActivity activity = (EmailTemplateActivity) this.target;
                activity.btn_send.setEnabled(filled);
                activity.tv_send.setEnabled(filled);
                return;
            }
            case 5: {
                ForgotPasswordActivity activity = (ForgotPasswordActivity) this.target;
                // The trimmed text is stored, so leading and trailing spaces never reach the
                // screen's email value.
                activity.email = text;
                activity.sendButton.setEnabled(filled);
                return;
            }
            case 6: {
                InviteEmailFragment fragment = (InviteEmailFragment) this.target;
                fragment.email = text;
                fragment.nextButton.setEnabled(filled);
                return;
            }
            case 7: {
                com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity activity =
                        (com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity) this.target;
                // Both fields must hold the same valid password; two different ones are told.
                String password = activity.newPasswordEditText.getText().toString().trim();
                String again = activity.confirmPasswordEditText.getText().toString().trim();
                // The warning needs text in both fields, so typing into the first alone never
                // shows it; "abc1" against "abc" does show it.
                boolean different = !password.isEmpty() && !again.isEmpty() && !password.equals(again);
                activity.stateTips.setText(different ? activity.getString(com.fenroto.xm_login_adorcam.R.string.text_input_password_different) : "");
                // The button also needs the password to pass PasswordValidator and to equal the
                // repeat, so matching but invalid passwords keep it disabled.
                activity.nextBtn.setEnabled(!different && PasswordValidator.isValid(password) && password.equals(again));
                return;
            }
            case 8: {
                com.fenroto.android.activity.basics.ResetPasswordActivity activity =
                        (com.fenroto.android.activity.basics.ResetPasswordActivity) this.target;
                // Both password fields must be filled, with the same password.
                activity.submitButton.setEnabled(!TextUtils.isEmpty(activity.passwordEdit.getText())
                        && activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString()));
                // Unlike kind 7, this compares the raw untrimmed text, so "abc " and "abc" do not
                // match.
                return;
            }
            case 11: {
                TimeZoneActivity activity = (TimeZoneActivity) this.target;
                activity.search = text;
                // search must hold the new text before the runnable is posted to the shared pool,
                // since the run reads it there.
                ThreadPools.executor.execute(new TimeZoneRunnable(activity, 0));
                return;
            }
            case 12: {
                UserCountryActivity activity = (UserCountryActivity) this.target;
                activity.searchKeyword = text;
                // Removing the pending callback first debounces the search. Three letters typed
                // 100 ms apart search once, 300 ms after the third.
                activity.searchInput.removeCallbacks(activity.callback);
                activity.searchInput.postDelayed(activity.callback, SEARCH_DELAY);
                return;
            }
            case 13: {
                UserInfoActivity activity = (UserInfoActivity) this.target;
                // The trimmed nickname is stored, and saving is allowed only when it is not empty.
                activity.nickname = text;
                activity.saveButton.setEnabled(filled);
                return;
            }
            default:
                return;
        }
    }
}
