/*
 * run reads the DeviceControl's lastResponse and result when it runs, not when it was posted, and
 * passes them to dispatch with the code and topic. ResultRunnable and ResponseTimeoutTask call
 * dispatch directly with their own values.
 */
package com.fenroto.android;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Hands the latest MQTT response of a DeviceControl to its listeners, on the main thread.
 */
public final class ResponseRunnable implements Runnable {
    public final DeviceControl control;
    public final int code;
    public final String topic;

    public ResponseRunnable(DeviceControl control, int code, String topic) {
        this.control = control;
        this.code = code;
        this.topic = topic;
    }

    @Override
    public final void run() {
        // A missing response becomes an empty JSONObject, so run never hands listeners null data.
        JSONObject data = this.control.lastResponse != null ? this.control.lastResponse : new JSONObject();
        dispatch(this.control, this.code, this.control.result, this.topic, data);
    }

    /** Tells every listener, on a copy of the list so a listener may remove itself. */
    public static void dispatch(DeviceControl control, int code, boolean ok, String message, JSONObject data) {
        ArrayList copy;
        synchronized (control.listeners) {
            // The listener lock is held only while copying, so it is not held while listener code
            // runs.
            copy = new ArrayList(control.listeners);
        }
        for (Object listener : copy) {
            // An exception from one listener is printed, and the remaining listeners are still
            // called.
            try {
                ((Listener) listener).onResponse(code, ok, message, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
