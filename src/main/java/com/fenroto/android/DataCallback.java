/*
 * Routes MQTT responses to the screen or view held in activity. Kind decides both the type
 * activity is cast to and which command codes are acted on. Kinds 1 and 4 wait for a single
 * activity-point answer and then remove themselves from DeviceControl. Kinds 0 and 5 stay
 * registered and react to every matching message.
 */
package com.fenroto.android;

import com.fenroto.android.activity.basics.EmailTemplateActivity;
import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

import org.json.JSONObject;

/**
 * MQTT listener keyed by kind, registered by a screen while it waits for the cloud:
 * 0 a camera presenter, which hands command answers to its page (and the device list the
 * messages cameras send on their own, such as firmware update progress); 1 the e-mail offer, whose join
 * is answered with a success or failure message; 4 the Wi-Fi test, whose last step passes when the
 * cloud answers; 5 the add-device binding step, which checks the binding again when a camera
 * reports in.
 */
public final class DataCallback implements Listener {
    /** Command type of an activity point (see DeviceControl.sendActivityPoint). */
    public static final int CMD_ACTIVITY_POINT = 20001;
    public final int kind;
    public final Object activity;

    public DataCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Same as the other constructor with the arguments swapped.
     */
    public DataCallback(Object activity, int kind) {
        this(kind, activity);
    }

    @Override
    public final void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
        switch (this.kind) {
            case 0: {
                BaseCameraPlayer presenter = (BaseCameraPlayer) this.activity;
                // A nonzero what is a command answer and goes only to a PlayerHost host. A zero
                // what goes only to a DeviceListView host. Any other pairing is dropped.
                if (what != 0 && presenter.host instanceof PlayerHost) {
                    ((PlayerHost) presenter.host).onCommandResult(what, isResultOk, data);
                } else if (what == 0 && presenter.host instanceof DeviceListView) {
                    ((DeviceListView) presenter.host).onOtaMessage(what, isResultOk, data);
                }
                return;
            }
            case 1: {
                // Every other command is ignored, and the listener stays registered until the
                // activity-point answer arrives.
                if (what != CMD_ACTIVITY_POINT) {
                    return;
                }
                EmailTemplateActivity screen = (EmailTemplateActivity) this.activity;
                // Removed before the screen is touched, so a second answer cannot toast twice or
                // finish the screen twice.
                DeviceControl.getInstance().removeListener(this);
                if (isResultOk) {
                    ToastUtil.showToast(R.string.text_operate_succeed);
                    screen.finish();
                } else {
                    ToastUtil.showToast(R.string.text_setup_fail);
                }
                return;
            }
            case 4: {
                if (what != CMD_ACTIVITY_POINT) {
                    return;
                }
                WifiTestActivity screen = (WifiTestActivity) this.activity;
                DeviceControl.getInstance().removeListener(this);
                // Posted to the screen's handler so the result is handled on that handler's
                // thread, not on the MQTT callback thread.
                screen.handler.post(new MultiActionRunnable(this, isResultOk, 5));
                return;
            }
            case 5:
                // Only what 0 makes the binding step query the token again; command answers are
                // ignored.
                if (what == 0) {
                    ((StepView6BleConnecting) this.activity).queryToken(false);
                }
                return;
            default:
                return;
        }
    }
}
