package com.fenroto.android;

import android.view.View;
import android.widget.EditText;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

/**
 * Click handler for one row of the saved-account list. An action of 0 deletes the row's account
 * and any other action fills the login form with it.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int action;
    public final AccountListAdapter host;
    public final AccountManager.AccountData account;

    public AccountClickListener(AccountListAdapter host, AccountManager.AccountData account, int action) {
        this.action = action;
        this.host = host;
        this.account = account;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // remove the account and hide the list once it is empty
                AccountManager.get().remove(account);
                // The list is rebuilt from the manager after removal, so the view never keeps
                // showing the deleted account.
                host.setData(AccountManager.get().getAccountList());
                if (AccountManager.get().getSize() == 0) {
                    host.activity.toggleAccountList(false);
                }
                return;
            default:
                // ignore repeated clicks within 500 ms
                if (!ClickThrottle.isFastClick(500)) {
                    LoginActivity activity = host.activity;
                    activity.emailEdit.setText(account.account);
                    activity.toggleAccountList(false);
                    activity.passwordEdit.requestFocus();
                    EditText passwordInput = activity.passwordEdit;
                    // Puts the cursor after any text already in the password field rather than at
                    // its start.
                    passwordInput.setSelection(passwordInput.getText().length());
                    // The keyboard is shown 500 ms later, after the list is hidden and focus has
                    // moved to the password field.
                    activity.handler.postDelayed(new DispatchRunnable2(25, passwordInput), 500L);
                }
                return;
        }
    }
}
