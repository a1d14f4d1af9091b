/*
 * Listens for network changes for one DeviceControl: every change is logged, and when the network
 * becomes available while the client is disconnected, it calls connect(0).
 */
package com.fenroto.android;

import com.fenroto.xm_mqtt.utils.NetChangeReceiver;

/**
 * Reconnects the MQTT client of a DeviceControl when the network comes back.
 */
public final class ReconnectTask implements NetChangeReceiver.NetChangeListener {
    public final DeviceControl control;

    public ReconnectTask(DeviceControl control) {
        this.control = control;
    }

    @Override
    public final void onNetChange(boolean available) {
        this.control.logMqtt("network changed, available: " + available);
        if (available && !this.control.isConnected()) {
            this.control.connect(0);
        }
    }
}
