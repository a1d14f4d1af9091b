/*
 * Handles taps in the invite e-mail history list, whose adapter host is the invite screen. Kind 0
 * removes the address from the stored history, reloads the list from storage and collapses the
 * list once it is empty. Any other kind fills the e-mail field with the address, puts the cursor
 * at its end and collapses the list.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_share.InviteDeviceSelectActivity;

/**
 * Row of the invite e-mail history: kind 0 (the delete icon) forgets the address, kind 1 (the row)
 * puts it in the e-mail field and closes the list.
 */
public final class EmailClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final String email;
    public final int kind;

    public EmailClickListener(MultiTypeAdapter adapter, String email, int kind) {
        this.adapter = adapter;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        InviteDeviceSelectActivity activity = (InviteDeviceSelectActivity) adapter.host;
        if (this.kind == 0) {
            EmailHistoryManager.getInstance().removeEmail(email);
            adapter.setData(EmailHistoryManager.getInstance().getEmails());
            if (adapter.items.isEmpty()) {
                activity.toggleEmailList(false);
            }
            return;
        }
        activity.etEmail.setText(email);
        activity.etEmail.setSelection(email.length());
        activity.toggleEmailList(false);
    }
}
