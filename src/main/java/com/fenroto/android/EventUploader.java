/*
 * On its own thread, parses the JSON text, wraps it with DeviceControl as an app event under
 * eventId, and publishes it to the publish target from the current MQTT settings.
 */
package com.fenroto.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one statistics record (EventP2P, EventWake) to the cloud as an MQTT AppEvent whose
 * eventId is the record's name; no reply is awaited.
 */
public final class EventUploader extends Thread {
    public final String eventId;
    public final String json;

    public EventUploader(String eventId, String json) {
        this.eventId = eventId;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            DeviceControl control = DeviceControl.getInstance();
            // Malformed json throws JSONException here, before anything is published; the stack
            // trace is printed and the thread ends.
            JSONObject event = DeviceControl.buildAppEvent(eventId, new JSONObject(json), new JSONObject());
            control.publish(control.mqttSetting.getPublish(), 0, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
