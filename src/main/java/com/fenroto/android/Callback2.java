/*
 * Feeds MQTT connection changes and keep-alive answers into a DeviceManager: it starts or stops
 * the manager's timer and clears per-camera keep-alive entries.
 */
package com.fenroto.android;

import org.json.JSONObject;

/**
 * MQTT listener of DeviceManager (kind 26): the device keep-alive timer runs only while the MQTT
 * connection is up, and a camera's answer to a keep-alive ends its count so the next tick starts
 * it afresh.
 */
public final class Callback2 implements Listener {
    public static final int CMD_KEEP_ALIVE = 10022;
    public final int kind;
    public final DeviceManager manager;

    public Callback2(int kind, DeviceManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onStateChanged(boolean connected) {
        if (connected) {
            // A reconnect restarts the timer only if the manager is marked running; a disconnect
            // stops it in every case.
            if (manager.running) {
                manager.startTimer();
            }
        } else {
            manager.stopTimer();
        }
    }

    @Override
    public final void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
        // Only successful keep-alive answers that carry data count.
        if (what != CMD_KEEP_ALIVE || !isResultOk || data == null) {
            return;
        }
        JSONObject expands = data.optJSONObject("expands");
        // When an "expands" object exists, the serial is read only there, so
        // {"expands":{"sn":"A1"}} gives A1; otherwise the top-level "sn" is used.
        String sn = expands != null ? expands.optString("sn", null) : data.optString("sn", null);
        if (sn != null) {
            manager.keepAliveStates.remove(sn);
        }
    }
}
