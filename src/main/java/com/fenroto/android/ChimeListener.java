/*
 * Turns a switch change on the doorbell chime screen into one device setting: it stores the new
 * state on the screen, shows loading, then sends the value through DeviceControl with the
 * presenter's wake key.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.DoorbellChimeActivity;
import com.fenroto.xm_mqtt.bean.XmMqttMsgType;

/**
 * Ties the chime volume bar (LayoutBar) to the doorbell chime screen whose volume it sets; as the
 * listener of the screen's switches, kind 0 turns the chime's LED on or off (MQTT 10800
 * led_status) and kind 1 its alert (MQTT 10803 chime_alert_state). A switch set from code (its
 * tag already equal to the new state) sends nothing.
 */
public final class ChimeListener implements TouchUpListener, CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final DoorbellChimeActivity activity;

    public ChimeListener(int kind, DoorbellChimeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Returning here, before loading is shown, means a programmatic setChecked with the stored
        // value leaves no spinner open.
        if (Boolean.valueOf(checked).equals(button.getTag())) {
            return;
        }
        // Storing the state first lets the screen later set the switch to this value without
        // sending it again.
        button.setTag(checked);
        DoorbellChimeActivity activity = this.activity;
        BaseCameraPlayer presenter = (BaseCameraPlayer) activity.presenter;
        // The device takes 1 for on and 0 for off.
        int value = checked ? 1 : 0;
        AppManager.showLoading(activity);
        if (this.kind == 0) {
            // The screen field is set before the message goes out.
            activity.ledStatus = value;
            DeviceControl.getInstance().sendParam(activity.deviceDigest.getProductId(), activity.deviceDigest.getDevice_sn(),
                    presenter.getWakeKey(), XmMqttMsgType.mqtt_setup_dd_led_state, "led_status", value);
        } else {
            activity.chimeAlertState = value;
            DeviceControl.getInstance().sendParam(activity.deviceDigest.getProductId(), activity.deviceDigest.getDevice_sn(),
                    presenter.getWakeKey(), XmMqttMsgType.mqtt_setup_dd_alert_state, "chime_alert_state", value);
        }
    }
}
