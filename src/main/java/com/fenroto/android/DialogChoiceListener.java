/*
 * Turns the answer from a PIR confirm dialog into a change on one of two camera motion-detection
 * settings screens. The dialog is dismissed first in each case. Answer 0 sets the switch back to
 * the device's stored PIR state. Answer 1 applies the requested state and refreshes the screen,
 * and any other answer only dismisses.
 */
package com.fenroto.android;

import android.app.Dialog;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionPlugSettingsActivity;
import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionSettingsActivity;

/**
 * Handles the answer of a PIR confirm dialog. Index 0 expects a PirSwitchListener listener, and
 * any other index expects a MotionDetectionToggleListener. A mismatched type fails the cast.
 */
public final class DialogChoiceListener implements DialogCallback2 {
    /**
     * Picks the branch and the listener type expected in onItemClick.
     */
    public final int index;
    public final CompoundButton.OnCheckedChangeListener listener;
    public final Dialog dialog;
    /**
     * The switch state the user asked for, which is sent on when answer 1 applies it.
     */
    public final boolean checked;

    public DialogChoiceListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener, Dialog alertDialog, boolean z, int i) {
        this.index = i;
        this.listener = onCheckedChangeListener;
        this.dialog = alertDialog;
        this.checked = z;
    }

    @Override // com.fenroto.android.DialogCallback2
    public final void onItemClick(int i) {
        switch (this.index) {
            case 0:
                PirSwitchListener plugSettingsCallback = (PirSwitchListener) this.listener;
                this.dialog.dismiss();
                CameraMotionDetectionPlugSettingsActivity cameraMotionDetectionPlugSettingsActivity = plugSettingsCallback.activity;
                int i2 = CameraMotionDetectionPlugSettingsActivity.DEFAULT_LEVEL;
                // Reverts the switch: it ends up checked only if the stored pir_state is 1, so a
                // pir_state of 0 leaves it unchecked.
                if (i == 0) {
                    cameraMotionDetectionPlugSettingsActivity.pirSwitch.setChecked(cameraMotionDetectionPlugSettingsActivity.deviceDigest.getDevice_info().getPIR().getPir_state() == 1);
                    return;
                } else if (i == 1) {
                    ((CameraPresenter) cameraMotionDetectionPlugSettingsActivity.presenter).setPir(cameraMotionDetectionPlugSettingsActivity.deviceDigest.getDevice_info().getPIR().getPir_sen(), this.checked);
                    ScreenHelper.refresh(cameraMotionDetectionPlugSettingsActivity);
                    return;
                } else {
                    return;
                }
            default:
                MotionDetectionToggleListener motionDetectionToggleListener = (MotionDetectionToggleListener) this.listener;
                this.dialog.dismiss();
                CameraMotionDetectionSettingsActivity cameraMotionDetectionSettingsActivity = motionDetectionToggleListener.activity;
                if (i == 0) {
                    // Same revert rule as the plug screen: checked only when pir_state equals 1.
                    cameraMotionDetectionSettingsActivity.motionSwitch.setChecked(cameraMotionDetectionSettingsActivity.deviceDigest.getDevice_info().getPIR().getPir_state() == 1);
                    return;
                } else if (i == 1) {
                    // The saved state and the device's current sensitivity are written to the
                    // activity before applyPirSettings runs, so anything it reads from those
                    // fields sees these values.
                    cameraMotionDetectionSettingsActivity.savedPirState = 0;
                    cameraMotionDetectionSettingsActivity.savedPirSensitivity = cameraMotionDetectionSettingsActivity.deviceDigest.getDevice_info().getPIR().getPir_sen();
                    CameraMotionDetectionSettingsActivity.applyPirSettings(cameraMotionDetectionSettingsActivity, this.checked);
                    ScreenHelper.refresh(cameraMotionDetectionSettingsActivity);
                    return;
                } else {
                    // Answers other than 0 and 1 leave the switch as it is, which is out of step
                    // with the device state.
                    return;
                }
        }
    }
}
