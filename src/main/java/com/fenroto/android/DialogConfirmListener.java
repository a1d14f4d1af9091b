/*
 * Every click dismisses the dialog, then type 1 calls the activity's deleteDevice. Any other type,
 * including 2, does nothing more.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

/**
 * Confirm button of the camera settings' bottom dialog: type 1 removes the camera from the
 * account, type 2 (format the SD card) only closes the dialog.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    public final SettingCameraActivity activity;
    public final int type;
    public final Dialog dialog;

    public DialogConfirmListener(SettingCameraActivity activity, int type, Dialog dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (type == 1) {
            activity.deleteDevice();
        }
    }
}
