/*
 * Watches edits on two fields of InviteDeviceSelectActivity. The mode fixed at construction
 * chooses which of the activity's public views afterTextChanged updates, and the other two
 * callbacks do nothing. Because it reads the activity's view fields directly, it must be attached
 * only after those views exist.
 */
package com.fenroto.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenroto.xm_share.InviteDeviceSelectActivity;

/**
 * Edits on the invite screen: mode 0 the panel's text field (hides its input tip), 1 the e-mail
 * field (clear button shown while there is text, the error tip hidden, the invite button
 * re-checked).
 */
public final class InviteTextWatcher implements TextWatcher {
    public final InviteDeviceSelectActivity activity;
    public final int mode;

    public InviteTextWatcher(InviteDeviceSelectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only mode 0 takes this branch; every other mode is handled as the e-mail field below.
        if (mode == 0) {
            activity.tvInputTips.setVisibility(View.GONE);
            return;
        }
        activity.ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.tvErrorYourselfTips.setVisibility(View.GONE);
        // Called last, after the clear icon and the tip are updated, so the button state follows
        // every edit of the e-mail text.
        activity.updateInviteButton();
    }
}
