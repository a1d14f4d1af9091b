/*
 * Single callback reporting success as true and failure as false.
 */
package com.fenroto.android;

/**
 * Told whether a test connection to the MQTT broker came up.
 */
public interface ConnectResultCallback {
    void onConnectResult(boolean connected);
}
