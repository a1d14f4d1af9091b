/*
 * Starts the hosts the app talks to, on this machine: the MQTT broker and the cloud replacement
 * (which hands out the broker's address), and points the app's root host setting at the cloud.
 */
package com.fenroto.stubs;

import android.content.Context;

import com.fenroto.stubs.cloud.CloudServer;

import java.io.IOException;

/** The broker and the cloud replacement, started together; stop() ends both. */
public final class LocalHosts {
    public final Broker broker = new Broker();
    public final CloudServer cloud = new CloudServer();

    public static LocalHosts start() throws IOException {
        LocalHosts hosts = new LocalHosts();
        hosts.cloud.setMqttPort(hosts.broker.start());
        hosts.cloud.start();
        return hosts;
    }

    /** The setting the app reads its root host from (ApiRequests.rootHost). */
    public void pointApp(Context context) {
        context.getSharedPreferences("xmapi", Context.MODE_PRIVATE).edit()
                .putString("xm_root_host", cloud.url()).commit();
    }

    public void stop() {
        cloud.stop();
        broker.stop();
    }
}
