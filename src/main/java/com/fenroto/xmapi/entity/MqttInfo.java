/*
 * Read-only holder of the broker settings, with private fields and getters but no setters, so
 * nothing can change the values through this class. The password is kept as a plain String, and
 * port and wake_up are 0 when never filled.
 */
package com.fenroto.xmapi.entity;

/**
 * MQTT broker settings of the signed-in account, as the cloud hands them out; wake_up is how
 * many keep-alive wake-ups a device gets.
 */
public class MqttInfo {
    private String host;
    private int port;
    private String client_id;
    private String username;
    private String password;
    private String publish;
    private String subscribe;
    private int wake_up;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPublish() {
        return publish;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public int getWake_up() {
        return wake_up;
    }
}
