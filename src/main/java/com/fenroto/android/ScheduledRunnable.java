/*
 * One object serves both as the reconnect task and as the Paho MQTT client callback of a
 * DeviceControl. run connects only when the control reports that it is not connected, so repeated
 * runs don't stack connections. Incoming payloads are logged and passed to handleResponse. A lost
 * connection is logged, and then a MultiActionRunnable is posted to the control's main handler.
 */
package com.fenroto.android;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT callback of a DeviceControl (kind 13): messages go to DeviceControl.handleResponse, a lost
 * connection is told to the listeners; run reconnects when the client is down.
 */
public final class ScheduledRunnable implements Runnable, MqttCallbackExtended {
    public final int kind;
    public final DeviceControl control;

    public ScheduledRunnable(int kind, DeviceControl control) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final void run() {
        if (!this.control.isConnected()) {
            this.control.connect(0);
        }
    }

    @Override
    public final void connectComplete(boolean reconnect, String serverURI) {
        this.control.logMqtt("connectComplete reconnect:" + reconnect + " " + serverURI);
    }

    @Override
    public final void connectionLost(Throwable cause) {
        // A null cause logs an empty message instead of throwing.
        this.control.logMqtt("connectionLost:" + (cause == null ? "" : cause.getMessage()));
        // Posting runs the follow-up on mainHandler's thread rather than on the MQTT client's
        // callback thread.
        this.control.mainHandler.post(new MultiActionRunnable(this.control, false, 4));
    }

    @Override
    public final void messageArrived(String topic, MqttMessage message) {
        // new String(byte[]) decodes the payload with the platform default charset.
        String text = new String(message.getPayload());
        this.control.logMqtt("received " + topic + " :" + text);
        this.control.handleResponse(0, topic, text);
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken token) {
    }
}
