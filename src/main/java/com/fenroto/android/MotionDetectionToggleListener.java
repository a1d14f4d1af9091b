/*
 * Reacts to the motion-detection switch. The button's tag holds a Boolean, and an event is handled
 * only when the new checked value differs from it. Turning detection off opens a confirmation
 * sheet whose DialogChoiceListener decides what happens next. Turning it on records state 1 and
 * the device's current PIR sensitivity, applies the settings and shows a progress indicator.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionSettingsActivity;

public final class MotionDetectionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraMotionDetectionSettingsActivity activity;

    public MotionDetectionToggleListener(CameraMotionDetectionSettingsActivity cameraMotionDetectionSettingsActivity) {
        this.activity = cameraMotionDetectionSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // A switch with no tag is ignored entirely.
        if (compoundButton.getTag() != null) {
            if (((Boolean) compoundButton.getTag()).booleanValue() != z) {
                CameraMotionDetectionSettingsActivity cameraMotionDetectionSettingsActivity = this.activity;
                if (!z) {
                    // turning detection off asks for confirmation first
                    String[] strArr = new String[]{cameraMotionDetectionSettingsActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_cancel), cameraMotionDetectionSettingsActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_confirm)};
                    // Colors pair with the button labels by index: cancel uses the default text
                    // color and confirm the theme color.
                    int[] iArr = new int[]{cameraMotionDetectionSettingsActivity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_text_default), cameraMotionDetectionSettingsActivity.getResources().getColor(com.fenroto.xm_live_p2p1.R.color.color_theme)};
                    String string = cameraMotionDetectionSettingsActivity.getString(com.fenroto.xm_live_p2p1.R.string.text_motion_detection_close_tips);
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.message = string;
                    dialogBuilder.buttons = strArr;
                    dialogBuilder.buttonColors = iArr;
                    ActionSheetDialog dialog = dialogBuilder.build(cameraMotionDetectionSettingsActivity);
                    // The listener gets the dialog, the requested value false and mode 1, so the
                    // choice is handled after the user answers.
                    dialog.listener = new DialogChoiceListener(this, dialog, z, 1);
                    dialog.show();
                    return;
                }
                // The state and sensitivity are recorded before applyPirSettings runs.
                cameraMotionDetectionSettingsActivity.savedPirState = 1;
                cameraMotionDetectionSettingsActivity.savedPirSensitivity = cameraMotionDetectionSettingsActivity.deviceDigest.getDevice_info().getPIR().getPir_sen();
                CameraMotionDetectionSettingsActivity.applyPirSettings(cameraMotionDetectionSettingsActivity, z);
                AppManager.showProgress(cameraMotionDetectionSettingsActivity);
            }
        }
    }
}
