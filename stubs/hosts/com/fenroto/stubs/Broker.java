/*
 * Stands in for the cloud's MQTT broker: a Moquette broker in this process, on 127.0.0.1 and a free
 * port, keeping nothing on disk. The cloud replacement hands its tcp:// address to the app.
 */
package com.fenroto.stubs;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Properties;

/** The local MQTT broker: start() binds a free port and returns it. */
public final class Broker {
    private final Server server = new Server();
    private int port;

    public synchronized int start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(properties));
        return port;
    }

    public int port() {
        return port;
    }

    public synchronized void stop() {
        server.stopServer();
    }
}
