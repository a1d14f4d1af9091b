/*
 * Routes DeviceControl responses to an OTA callback when the target is the firmware update screen,
 * and drops them otherwise.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.FirmwareOTAUpdateActivity;

import org.json.JSONObject;

/**
 * DeviceControl listener of a screen: on the firmware update screen it hands every MQTT
 * response to the screen's FirmwareOtaCallback, which follows the update's progress.
 */
public final class StateListener implements Listener {
    public final Object target;
    public final FirmwareOtaCallback otaCallback;

    public StateListener(Object target) {
        this.target = target;
        // Any other target leaves otaCallback null, and onResponse then ignores every response.
        this.otaCallback = target instanceof FirmwareOTAUpdateActivity
                ? new FirmwareOtaCallback((FirmwareOTAUpdateActivity) target) : null;
    }

    @Override
    public final void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
        // Passes all four response values on unchanged.
        if (this.otaCallback != null) {
            this.otaCallback.onResponse(what, isResultOk, message, data);
        }
    }
}
