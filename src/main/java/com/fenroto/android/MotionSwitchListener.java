/*
 * Sends the new AI motion detection state to the plug-in camera when the user flips its switch,
 * after showing the loading dialog.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionPlugSettingsActivity;
import com.fenroto.xm_mqtt.bean.XmMqttMsgType;

/**
 * AI motion detection switch of the plug-in camera (kind 0): a user toggle (the tag holds the
 * loaded state) sends motion_detection_switch over MQTT.
 */
public final class MotionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraMotionDetectionPlugSettingsActivity activity;
    public final int kind;

    public MotionSwitchListener(CameraMotionDetectionPlugSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        // A null tag means the loaded state is not known yet. A Boolean tag equal to the new state
        // means the change only restores that state, so no request is sent.
        if (tag == null || (tag instanceof Boolean && (Boolean) tag == isChecked)) {
            return;
        }
        CameraPresenter presenter = (CameraPresenter) activity.presenter;
        // Without a bound device there is nothing to address, so the change is left unsent.
        if (presenter.device == null) {
            return;
        }
        AppManager.showLoading(activity);
        // Sends 1 when checked and 0 otherwise, addressed by product id and serial number with the
        // presenter's wake key.
        DeviceControl.getInstance().sendParam(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                presenter.getWakeKey(), XmMqttMsgType.mqtt_setup_motion_detection_switch, "motion_detection_switch", isChecked ? 1 : 0);
    }
}
