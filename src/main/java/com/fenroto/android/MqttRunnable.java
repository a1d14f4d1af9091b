/*
 * Logs a delivery-complete event with the run kind and the current count of DeviceControl's
 * pending messages, on whatever thread runs it.
 */
package com.fenroto.android;

/**
 * A step of DeviceControl run on its main handler, by kind: 2 a published message has reached the
 * broker, which is logged with the count of messages still waiting for a reply.
 */
public final class MqttRunnable implements Runnable {
    public final DeviceControl control;
    public final int kind;

    public MqttRunnable(DeviceControl control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    @Override
    public void run() {
        control.logMqtt("deliveryComplete kind:" + kind + " pending:" + control.pendingMessages.size());
    }
}
