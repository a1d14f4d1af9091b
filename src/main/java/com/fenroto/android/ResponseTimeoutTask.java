/*
 * Tied by seq to one entry of control.pendingTasks. run acts only while that entry is still this
 * task; it then removes the entry, logs, and reports failure to the listeners.
 */
package com.fenroto.android;

import org.json.JSONObject;

/**
 * Fires when a published MQTT command got no answer in time: drops it from the pending tasks and
 * tells the listeners that command failed.
 */
public final class ResponseTimeoutTask implements Runnable {
    public final DeviceControl control;
    public final int cmdType;
    public final String seq;
    /** The code reported for the command, answered or not. */
    public final int code;
    public final String topic;

    public ResponseTimeoutTask(DeviceControl control, int cmdType, String seq, int code, String topic) {
        this.control = control;
        this.cmdType = cmdType;
        this.seq = seq;
        this.code = code;
        this.topic = topic;
    }

    @Override
    public final void run() {
        synchronized (this.control.mqttSetting) {
            // The identity check runs under the mqttSetting lock. If the seq was removed or now
            // maps to another task, this run does nothing, so a late timer cannot fail a later
            // command that reused the seq.
            if (this.control.pendingTasks.get(this.seq) != this) {
                return;
            }
            this.control.pendingTasks.remove(this.seq);
        }
        this.control.logMqtt("timeout seq:" + this.seq + " cmd:" + this.cmdType);
        // Reports ok as false, with the stored code and topic and empty data; this runs after the
        // lock is released.
        ResponseRunnable.dispatch(this.control, this.code, false, this.topic, new JSONObject());
    }
}
