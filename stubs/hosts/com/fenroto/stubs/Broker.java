/*
 * Stands in for the cloud's MQTT broker: a Moquette broker in this process, on 127.0.0.1 and a free
 * port, keeping nothing on disk. The cloud replacement hands its tcp:// address to the app.
 */
package com.fenroto.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ConcurrentModificationException;
import java.util.Properties;

/** The local MQTT broker: start() binds a free port and returns it. */
public final class Broker {
    private final Server server = new Server();
    private int port;

    public synchronized int start() throws IOException {
        // Port 0: the broker binds a free port itself (a port probed beforehand may be taken by
        // another test process in between).
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "0");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(properties));
        // The port is known once the bind, which runs on the broker's own thread, is done.
        try {
            for (int i = 0; i < 250 && (port = boundPort()) == 0; i++) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return port;
    }

    /** The bound port, 0 while the broker's thread binds (it may change its map of ports as this reads it). */
    private int boundPort() {
        try {
            return server.getPort();
        } catch (ConcurrentModificationException e) {
            return 0;
        }
    }

    public int port() {
        return port;
    }

    /** A message the cloud itself sends on a topic (a notice to an app's subscribe topic). */
    public void publish(String topic, String text) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8)).build(), "cloud");
    }

    /**
     * A host that answers the apps (the cloud, a camera) joins the broker at port as clientId and
     * hears every app's publish topic; a broker just started may drop the first connection, which
     * joins again.
     */
    public static MqttClient join(int port, String clientId, MqttCallback callback) throws MqttException {
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + port, clientId, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.setCallback(callback);
        for (int attempt = 1; ; attempt++) {
            try {
                client.connect(options);
                client.subscribe("app/+/publish", 1);
                return client;
            } catch (MqttException e) {
                if (attempt == 5) {
                    throw e;
                }
                if (client.isConnected()) {
                    client.disconnectForcibly();
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Takes a client that joined off the broker. */
    public static void leave(MqttClient client) {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
            if (client != null) {
                client.close();
            }
        } catch (MqttException ignored) {
        }
    }

    public synchronized void stop() {
        server.stopServer();
    }
}
