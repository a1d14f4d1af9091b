/*
 * Carries four strings, ip, host, address and bind_token, with plain accessors. Each is null until
 * set, and none is validated or parsed here.
 */
package com.fenroto.xmapi.entity;

public class XMBindToken {

    private String ip, host, address, bind_token;

    public String getAddress() {
        return address;
    }

    public String getBind_token() {
        return bind_token;
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBind_token(String bind_token) {
        this.bind_token = bind_token;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
