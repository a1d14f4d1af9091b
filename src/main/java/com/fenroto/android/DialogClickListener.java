/*
 * onClick serves the playback error dialog. Its target must be a PlayBackActivity: errorDialog is
 * dismissed if set, then kind 0 finishes the activity and any other kind calls checkPlayState.
 * onItemClick dismisses the dialog if one was given. For kind 1 it then starts WifiTestActivity
 * from the page's context with request code 1.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_live_p2p1.activity.PlayBackActivity;

/**
 * Buttons of a dialog keyed by kind. On the playback error dialog: 0 cancel leaves playback, 1 OK
 * tries again. On the add-device binding page's notices: 1 (Wi-Fi test offer) opens the Wi-Fi test
 * (result code 1), 0 only closes the notice.
 */
public final class DialogClickListener implements View.OnClickListener, DialogCallback2 {
    public final Object target;
    public final Dialog dialog;
    public final int kind;

    /**
     * This form leaves dialog null, which onItemClick then skips when dismissing.
     */
    public DialogClickListener(Object target, int kind) {
        this(target, null, kind);
    }

    public DialogClickListener(Object target, Dialog dialog, int kind) {
        this.target = target;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlayBackActivity activity = (PlayBackActivity) this.target;
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        if (this.kind == 0) {
            activity.finish();
        } else {
            activity.checkPlayState();
        }
    }

    @Override
    public final void onItemClick(int index) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.kind == 1) {
            StepView6BleConnecting page = (StepView6BleConnecting) this.target;
            // The page's context must be the hosting Activity for this cast and
            // startActivityForResult to work.
            Activity host = (Activity) page.getContext();
            host.startActivityForResult(new Intent(host, WifiTestActivity.class), 1);
        }
    }
}
