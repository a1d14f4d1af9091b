/*
 * One click listener class serves many rows: each instance carries a kind, an owner and a data
 * object, and onClick casts owner and data to the types that kind expects, updates the host
 * screen, and for settings sends one MQTT parameter through sendParam. The types passed at
 * construction must match the kind, or the click throws ClassCastException.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_live_p2p1.activity.AutoRespondVoiceActivity;
import com.fenroto.xm_live_p2p1.activity.CameraMotionDetectionSettingsActivity;
import com.fenroto.xm_live_p2p1.activity.DoorbellChimeActivity;
import com.fenroto.xm_live_p2p1.activity.FeedbackActivity;
import com.fenroto.xm_mqtt.bean.XmMqttMsgType;
import com.fenroto.xmapi.bean.DeviceDigest;
import com.xm.ble.bean.BleData;

/**
 * Row and button taps of the list screens, keyed by kind; owner is the adapter (or screen) and
 * data the row's item or holder:
 * 0 an auto-respond voice is picked (the result code is its position + 1);
 * 2 a detection type is picked (MQTT detection_type, 0 all or 1 human);
 * 3 a device row's check box is ticked or unticked;
 * 4 a chime tone is picked (MQTT tones_type, one-based);
 * 5 a filter entry is picked or unpicked;
 * 6 the feedback success dialog is confirmed, which closes the screen;
 * 7 a device or an issue type is picked in the feedback screen's list;
 * 10 a Wi-Fi network is picked, which opens the Wi-Fi entry with its name.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;

    public ClickAction(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AutoRespondVoiceActivity activity = (AutoRespondVoiceActivity) ((MultiTypeAdapter) this.owner).host;
                // Row 0 returns result code 1 and row 3 returns 4; the list is redrawn before the
                // screen closes.
                activity.selectedPosition = ((ViewHolder) this.data).getPosition();
                activity.voiceAdapter.notifyDataSetChanged();
                activity.setResult(activity.selectedPosition + 1);
                activity.finish();
                return;
            }
            case 2: {
                CameraMotionDetectionSettingsActivity activity =
                        (CameraMotionDetectionSettingsActivity) ((MultiTypeAdapter) this.owner).host;
                // The row position is sent as the detection type itself, so the list order must
                // match: row 0 sends 0 and row 1 sends 1.
                int type = ((ViewHolder) this.data).getPosition();
                activity.typeDialog.dismiss();
                // Picking the type already in effect only closes the dialog and sends nothing.
                if (type == activity.previousDetectionType) {
                    return;
                }
                // Loading is shown before the send and is not hidden in this method.
                AppManager.showLoading(activity);
                sendParam((BaseCameraPlayer) activity.presenter, activity.deviceDigest,
                        XmMqttMsgType.mqtt_setup_detection_type, "detection_type", type);
                return;
            }
            case 3:
                // Only the view's selected flag flips; no data item changes here.
                view.setSelected(!view.isSelected());
                return;
            case 4: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.owner;
                DoorbellChimeActivity activity = (DoorbellChimeActivity) adapter.host;
                // Tones are one-based, so row 0 sends tones_type 1 and row 2 sends 3; the adapter
                // is refreshed before the send so the mark moves at once.
                activity.tonesType = ((ViewHolder) this.data).getPosition() + 1;
                adapter.notifyDataSetChanged();
                AppManager.showLoading(activity);
                sendParam((BaseCameraPlayer) activity.presenter, activity.deviceDigest,
                        XmMqttMsgType.mqtt_setup_dd_tones_type, "tones_type", activity.tonesType);
                return;
            }
            case 5: {
                NamedEntry entry = (NamedEntry) this.data;
                // Toggles the entry and redraws the whole list, so several entries can be picked
                // together.
                entry.selected = !entry.selected;
                ((MultiTypeAdapter) this.owner).notifyDataSetChanged();
                return;
            }
            case 6:
                ((Dialog) this.data).dismiss();
                ((Activity) this.owner).finish();
                return;
            case 7: {
                FeedbackActivity activity = (FeedbackActivity) ((MultiTypeAdapter) this.owner).host;
                FeedbackOption item = (FeedbackOption) this.data;
                // selectType 0 means the list shows devices, so the pick fills deviceSn; any other
                // value fills the issue type.
                if (activity.selectType == 0) {
                    activity.deviceSn = item.value;
                    activity.tvDeviceType.setText(item.label);
                } else {
                    activity.feedbackType = item.value;
                    activity.tvQuestionType.setText(item.label);
                }
                activity.selectDialog.dismiss();
                return;
            }
            case 10:
                ((WifiListAdapter) this.owner).page.showWifiEdit(((BleData.Payload) this.data).getSsid());
                return;
            // Kinds without a case, such as 1, 8 and 9, ignore the click.
            default:
                return;
        }
    }

    /** Sends one AppControl setting of the device over MQTT, with the presenter's wake key. */
    private static void sendParam(BaseCameraPlayer player, DeviceDigest device, int cmd, String key, int value) {
        // The product id and serial number both come from the same DeviceDigest.
        DeviceControl.getInstance().sendParam(device.getProductId(), device.getDevice_sn(), player.getWakeKey(),
                cmd, key, value);
    }
}
