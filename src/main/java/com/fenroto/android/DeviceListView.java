package com.fenroto.android;

import org.json.JSONObject;

/**
 * The device list as its presenter sees it: besides the player callbacks, the results of the
 * commands sent to a device from its row.
 */
public interface DeviceListView extends PlayerHost {
    /** The motion (PIR) switch of pendingDeviceInfo was set. */
    void onPirSwitchResult(boolean result);

    /** The camera switch of pendingDeviceInfo was toggled. */
    void onCameraSwitchResult(boolean isSuccess);

    /** An OTA message of a device arrived. */
    void onOtaMessage(int type, boolean isSuccess, JSONObject data);

    /** Device info of the list changed. */
    void onDeviceInfoUpdated();

    /** A device answered whether it is online. */
    void onDeviceOnlineResult(boolean isSuccess, JSONObject data);
}
