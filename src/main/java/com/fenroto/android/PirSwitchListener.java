/*
 * Sends a PIR on/off change through the screen's presenter, keeping the stored sensitivity and
 * skipping changes the user did not make.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionPlugSettingsActivity;

/**
 * PIR switch of the plug-in camera's motion settings: a user toggle (the tag holds the loaded
 * state) sends the PIR state with the current sensitivity over MQTT.
 */
public final class PirSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraMotionDetectionPlugSettingsActivity activity;

    public PirSwitchListener(CameraMotionDetectionPlugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        // No command goes out while the tag is unset or when the new state equals the tag, so
        // setting the switch from loaded data does not echo back.
        if (tag == null || (tag instanceof Boolean && (Boolean) tag == isChecked)) {
            return;
        }
        CameraMotionDetectionPlugSettingsActivity a = activity;
        AppManager.showLoading(a);
        int pirSen = a.ensureDeviceDigest().getDevice_info().getPIR().getPir_sen();
        ((CameraPresenter) a.presenter).setPir(pirSen, isChecked);
    }
}
