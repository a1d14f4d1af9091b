/*
 * Only codes 10019 and 10017 are acted on. For those, the shared loading dialog is dismissed
 * before the branch, so it closes whether the save succeeded or failed.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.ZoneSetupActivity;

import org.json.JSONObject;

/**
 * MQTT replies for the zone setup screen: the answer to saving the privacy zones (10019) or the
 * activity zones (10017) closes the loading dialog; a saved setup closes the screen, a failure
 * shows a toast.
 */
public final class ZoneSetupEventListener implements Listener {
    public final ZoneSetupActivity activity;

    public ZoneSetupEventListener(ZoneSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
        // Any other response code leaves both the loading dialog and the screen as they are.
        if (what != 10019 && what != 10017) {
            return;
        }
        AppManager.dismissLoading();
        if (isResultOk) {
            activity.finish();
        } else {
            ToastUtil.show(R.string.text_time_setup_out);
        }
    }
}
