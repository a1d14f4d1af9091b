/*
 * A plain holder with a getter and setter per field. It has the same registration fields as
 * ConfigWifiBean, but carries the network in ratchet and wifiCreds instead of ssid and pwd.
 */
package com.xm.ble.bean;

import java.util.Map;

/**
 * The second form of configWiFi (cmd 1): the network as ratchet and wifiCreds, plus the bind
 * token, cloud host, address, ip and account country code. attached entries are added as they are.
 */
public class AssaConfigWifiBean {

    /**
     * ratchet and wifiCreds are plain strings with no check or encoding here.
     */
    private String ratchet;
    private String wifiCreds;
    private String ip;
    private String token;
    /**
     * A primitive int, so an unset code reads as 0 rather than null.
     */
    private int code;
    private String address;
    private String host;
    /**
     * The caller's map itself is stored, not a copy, so later changes to that map show up here. It
     * stays null until set.
     */
    private Map<String, Object> attached;

    public String getRatchet() {
        return ratchet;
    }

    public void setRatchet(String ratchet) {
        this.ratchet = ratchet;
    }

    public String getWifiCreds() {
        return wifiCreds;
    }

    public void setWifiCreds(String wifiCreds) {
        this.wifiCreds = wifiCreds;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Map<String, Object> getAttached() {
        return attached;
    }

    public void setAttached(Map<String, Object> attached) {
        this.attached = attached;
    }
}
