/*
 * Starts the hosts the app talks to, on this machine: the MQTT broker, the cloud replacement
 * (which hands out the broker's address) and the cloud's answerer of the app's own MQTT messages,
 * and points the app's root host setting at the cloud. The app is also given a phone's free memory,
 * which Robolectric's ActivityManager reports as none.
 */
package com.fenroto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.fenroto.stubs.cloud.AppEvents;
import com.fenroto.stubs.cloud.CloudServer;

import org.eclipse.paho.client.mqttv3.MqttException;

import java.io.IOException;

/** The broker, the cloud replacement and its MQTT answerer, started together; stop() ends them. */
public final class LocalHosts {
    public final Broker broker = new Broker();
    public final CloudServer cloud = new CloudServer();
    public final AppEvents appEvents = new AppEvents(cloud);

    public static LocalHosts start() throws IOException {
        LocalHosts hosts = new LocalHosts();
        hosts.cloud.setMqttPort(hosts.broker.start());
        hosts.cloud.start();
        try {
            hosts.appEvents.connect(hosts.broker.port());
        } catch (MqttException e) {
            hosts.stop();
            throw new IOException(e);
        }
        return hosts;
    }

    /** The setting the app reads its root host from (ApiRequests.rootHost), and 2 GB of free memory. */
    public void pointApp(Context context) {
        context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).edit()
                .putString("xm_root_host", cloud.url()).commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    public void stop() {
        appEvents.stop();
        cloud.stop();
        broker.stop();
    }
}
