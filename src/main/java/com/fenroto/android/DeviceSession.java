/*
 * A lazily created singleton that holds the alarms map, the main-thread handler that runs
 * tickTask, and the test MQTT client. setAlarmDuration writes under the handler's monitor and then
 * reposts tickTask, so repeated calls never queue duplicate ticks. release drops the client
 * reference before closing it, so a second call returns at once.
 */
package com.fenroto.android;

import android.os.Looper;

import com.fenroto.linaction.bean.AlarmsBean;
import com.fenroto.linaction.bean.AlertInfo;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import java.util.HashMap;

/**
 * The shared instance keeps the cameras whose alarm (buzzer) is sounding: each has a countdown in
 * seconds, ticked down once a second by tickTask, and the floating alert shows the longest one.
 * A session made by the Wi-Fi test holds its own MQTT test connection (setting, client, listener).
 * Components registered by type are handed out by get.
 */
public final class DeviceSession {
    public static DeviceSession instance;
    public final Object lock = new Object();
    public final AlertInfo alertInfo = new AlertInfo();
    /** Sounding alarms by camera serial. */
    public final HashMap<String, AlarmsBean> alarms = new HashMap<>();
    /** Set while the cloud is reachable, so closing the alert also turns the buzzers off. */
    public Object cloudState;
    public final AlertHandler handler = new AlertHandler(Looper.getMainLooper());
    public final DispatchRunnable2 tickTask = new DispatchRunnable2(3, this);
    public final HashMap<Class<?>, Object> components = new HashMap<>();
    public Object setting;
    public MqttAsyncClient client;
    public Object listener;
    /** Told whether the test connection came up. */
    public Object callback;

    /**
     * Synchronized on the class so two threads cannot create two sessions.
     */
    public static synchronized DeviceSession getInstance() {
        if (instance == null) {
            instance = new DeviceSession();
        }
        return instance;
    }

    /**
     * Starts (or, with 0, ends) the alarm countdown of the camera sn, in seconds, and restarts the
     * tick that updates the alert.
     */
    public final void setAlarmDuration(int seconds, String sn) {
        // Guards alarms with the handler's monitor, not lock; any other reader of alarms needs the
        // same monitor to see a consistent map.
        synchronized (handler) {
            AlarmsBean alarm = alarms.get(sn);
            if (alarm == null) {
                alarm = new AlarmsBean();
                alarm.sn = sn;
                alarms.put(sn, alarm);
            }
            // An existing entry is overwritten, so a repeated sn just resets its countdown; 0 sets
            // the time to zero and the entry stays in the map here.
            alarm.time = seconds;
        }
        // Removing before posting keeps just one tick queued, and the new tick runs right away on
        // the main thread.
        handler.removeCallbacks(tickTask);
        handler.post(tickTask);
    }

    /**
     * Returns null for a type that was never registered.
     */
    public final Object get(Class<?> type) {
        return components.get(type);
    }

    /** Closes the test connection, if one was opened. */
    public final void release() {
        // Clearing the field first makes a second release a no-op.
        MqttAsyncClient c = this.client;
        this.client = null;
        if (c == null) {
            return;
        }
        try {
            // The callback is removed before disconnecting so the old callback hears nothing of
            // the disconnect.
            c.setCallback(null);
            if (c.isConnected()) {
                c.disconnect();
            }
            c.close();
        } catch (Exception e) {
            // Errors from disconnect or close are only printed, and the field is already null
            // either way.
            e.printStackTrace();
        }
    }
}
