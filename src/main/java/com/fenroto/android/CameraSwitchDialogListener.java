/*
 * Handles the choice made in the turn-off dialog for a camera switch whose new state is checked.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

/**
 * Answer to "turn the camera off?": confirm (1) turns it off, cancel puts the switch back.
 */
public final class CameraSwitchDialogListener implements DialogCallback2 {
    public final SettingCameraActivity activity;
    public final Dialog dialog;
    public final CompoundButton button;
    public final boolean checked;

    public CameraSwitchDialogListener(SettingCameraActivity activity, Dialog dialog, CompoundButton button, boolean checked) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
        this.checked = checked;
    }

    @Override
    public final void onItemClick(int index) {
        // Closed first, whichever button was tapped.
        dialog.dismiss();
        // Any index other than 1 counts as cancel.
        if (index == 1) {
            ScreenHelper.feedback(button.getContext());
            ((CameraPresenter) activity.presenter).setCameraOn(checked);
        } else {
            // Puts the switch back to its state before the tap, since the camera was not changed.
            button.setChecked(!checked);
        }
    }
}
