/*
 * Runs in the background for DeviceControl. Kind 0 builds a Paho client from control.mqttSetting,
 * connects it and subscribes; kind 1 stops the control. The client is stored on control with
 * control.scheduledTask as its callback. The outcome is posted to control.mainHandler as a
 * MultiActionRunnable of kind 4.
 */
package com.fenroto.android;

import com.fenroto.xm_mqtt.bean.XmMqttSetting;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Background step of DeviceControl, by kind: 0 connects the MQTT client with the current
 * settings and subscribes to the app's topic, 1 disconnects and closes it.
 */
public final class MqttTask implements Runnable {
    /** How long connecting and subscribing may take, in milliseconds. */
    public static final long TIMEOUT = 15000L;

    public final DeviceControl control;
    public final int kind;

    public MqttTask(DeviceControl control, int kind) {
        this.control = control;
        this.kind = kind;
    }

    /**
     * The broker address: a host given with its scheme ("tcp://", "ssl://") is used as it is,
     * gaining the port when it has none; a bare host name is reached over TLS.
     */
    public static String serverUri(XmMqttSetting setting) {
        String host = setting.getHost();
        if (host.contains("://")) {
            String rest = host.substring(host.indexOf("://") + 3);
            return rest.contains(":") ? host : host + ":" + setting.getPort();
        }
        return "ssl://" + host + ":" + setting.getPort();
    }

    @Override
    public final void run() {
        DeviceControl control = this.control;
        if (this.kind != 0) {
            control.stop(1);
            return;
        }
        XmMqttSetting setting = control.mqttSetting;
        boolean connected = false;
        try {
            String uri = serverUri(setting);
            MqttAsyncClient client = new MqttAsyncClient(uri, setting.getClientId(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            // A clean session and no automatic reconnect leave reconnecting to DeviceControl.
            options.setCleanSession(true);
            options.setAutomaticReconnect(false);
            options.setUserName(setting.getUserName());
            if (setting.getPassword() != null) {
                options.setPassword(setting.getPassword().toCharArray());
            }
            if (uri.startsWith("ssl://")) {
                options.setSocketFactory(DeviceControl.createSocketFactory());
            }
            // The callback and the client are set before connecting, so no message that arrives
            // right after the subscribe is missed.
            client.setCallback(control.scheduledTask);
            control.client = client;
            client.connect(options).waitForCompletion(TIMEOUT);
            // Each wait throws if its step fails or takes longer than TIMEOUT, which leaves
            // connected false.
            client.subscribe(setting.getSubscribe(), 1).waitForCompletion(TIMEOUT);
            control.logMqtt("connected: " + uri + " subscribe: " + setting.getSubscribe());
            connected = true;
        } catch (Exception e) {
            e.printStackTrace();
            control.logMqtt("connect failed: " + e.getMessage());
        } finally {
            // Cleared on success and failure alike, before the result is posted.
            control.connecting = false;
        }
        control.mainHandler.post(new MultiActionRunnable(control, connected, 4));
    }
}
