/*
 * Reacts to edits in two LoginActivity fields. Type 0 drives clearEmailIcon; any other type drives
 * clearPasswordIcon. On each change it shows that icon only while the text is non-empty and
 * refreshes the login button through LoginActivity.updateLoginButtonState. afterTextChanged and
 * beforeTextChanged change nothing.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroto.xm_login_adorcam.activity.LoginActivity;

public final class LoginTextWatcher implements TextWatcher {
    /**
     * 0 selects the clearEmailIcon branch; every other value selects the clearPasswordIcon branch.
     */
    public final int type;
    public final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    private final void updateHint(Editable editable) {
    }

    private final void updateClearButton(Editable p) {
    }

    private final void onChange(int start, int before, int count, CharSequence charSequence) {
    }

    private final void onBeforeChange(int start, int count, int after, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int n = type;
        switch (n) {
            case 0: {

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int n = type;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (type) {
            case 0: {
                LoginActivity activity = this.activity;
                // Null counts as empty, so the icon is GONE for both null and zero-length text.
                activity.clearEmailIcon.setVisibility(charSequence != null && charSequence.length() != 0 ? View.VISIBLE : View.GONE);
                LoginActivity.updateLoginButtonState(activity);
                break;
            }
            default: {
                LoginActivity activity = this.activity;
                // Here the button state is refreshed before the icon changes, the reverse of case
                // 0.
                LoginActivity.updateLoginButtonState(activity);
                if (charSequence == null || charSequence.length() == 0) {
                    activity.clearPasswordIcon.setVisibility(View.GONE);
                } else {
                    activity.clearPasswordIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
