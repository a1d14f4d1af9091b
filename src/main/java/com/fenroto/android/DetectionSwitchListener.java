/*
 * Turns a user's flip of a detection switch into a device command. The button's tag tells flips
 * made by code apart from user flips. Kind 2 sends a package-detection parameter over MQTT. Other
 * kinds set or clear one bit of the activity's pendingAlertType and hand the whole mask to the
 * presenter.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionSettingsActivity;
import com.fenroto.xm_mqtt.bean.XmMqttMsgType;

/**
 * Smart detection switches of the motion detection screen: 0 pet (bit 2 of alert_type), 1
 * vehicle (bit 3), 2 package detection (doorbells). A change made by code (null tag, or the
 * loaded state in the tag) is ignored; a user toggle is sent over MQTT.
 */
public final class DetectionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraMotionDetectionSettingsActivity activity;
    public final int kind;

    public DetectionSwitchListener(CameraMotionDetectionSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        // While code sets the switch, it leaves the tag null or stores the loaded state in it. A
        // flip that lands back on that stored state is no change and sends nothing.
        if (tag == null || (tag instanceof Boolean && (Boolean) tag == isChecked)) {
            return;
        }
        CameraMotionDetectionSettingsActivity a = activity;
        CameraPresenter presenter = (CameraPresenter) a.presenter;
        AppManager.showLoading(a);
        if (kind == 2) {
            if (presenter.device != null) {
                DeviceControl.getInstance().sendParam(presenter.device.getProductId(), presenter.device.getDevice_sn(),
                        presenter.getWakeKey(), XmMqttMsgType.mqtt_setup_package_detection, "package_detection_switch", isChecked ? 1 : 0);
            }
            return;
        }
        // Kind 0 maps to bit value 4 and any other kind to 8. For example, mask 1 with pet turned
        // on becomes 1|4 = 5, and turning it off again gives 5&~4 = 1.
        int bit = kind == 0 ? 4 : 8;
        a.pendingAlertType = isChecked ? (a.pendingAlertType | bit) : (a.pendingAlertType & ~bit);
        // The full mask is sent, so the other detection bits keep their pending values.
        presenter.setAlertType(a.pendingAlertType);
    }
}
