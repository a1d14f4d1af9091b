package com.fenroto.android;

import org.json.JSONObject;

/**
 * Listener of DeviceControl, the MQTT client: told when the connection comes up or goes down,
 * and of every response, local send result and device message. Both have empty defaults, so a
 * listener overrides only what it needs.
 */
public interface Listener {
    /** The MQTT connection is up (true) or down (false). */
    default void onStateChanged(boolean connected) {
    }

    /**
     * what: the command type of an answered or timed-out request, a local send code (10000 sent,
     * -10001 not connected, -10002 failed, -10003 no topic), or 0 for a message from a device;
     * data: the message, never null.
     */
    default void onResponse(int what, boolean isResultOk, String message, JSONObject data) {
    }
}
