/*
 * Login-screen click listener whose mode picks the action. Mode 0 hides the keyboard and closes
 * the account list, mode 1 forwards to the activity's own onClick, and any other mode posts a
 * delayed LoginDialogRunnable.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_login_adorcam.activity.LoginActivity;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final LoginActivity owner;

    public ClickHandler(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.owner = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.owner;
        switch (this.mode) {
            case 0: {
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                // This only dereferences the activity, so a null owner fails here.
                loginActivity.getClass();
                InputMethodUtil.hideSoftInput(0, view);
                loginActivity.toggleAccountList(false);
                return;
            }
            case 1:
                loginActivity.onClick(view);
                return;
            default: {
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                loginActivity.getClass();
                // Clicks that isFastClick(500) flags are dropped. Otherwise the keyboard is hidden
                // first, and the runnable runs 300 ms later on the title bar.
                if (!TimeFormatter.isFastClick(500)) {
                    InputMethodUtil.hideSoftInput(0, view);
                    loginActivity.titleBar.postDelayed(new LoginDialogRunnable(loginActivity, 1), 300L);
                    return;
                }
                return;
            }
        }
    }
}
