/*
 * A plain holder with a getter and setter per field. The network is given as ssid and pwd, next to
 * the token, host, address, ip and code used for registration.
 */
package com.xm.ble.bean;

import java.util.Map;

/**
 * What configWiFi sends the device (cmd 1): the network, and the bind token, cloud host, address,
 * ip and account country code it registers with. attached entries are added as they are.
 */
public class ConfigWifiBean {

    /**
     * ssid and pwd are plain strings, taken with no length or null check.
     */
    private String ssid;
    private String pwd;
    private String ip;
    private String token;
    /**
     * A primitive int, so leaving it unset reads as 0.
     */
    private int code;
    private String address;
    private String host;
    /**
     * The caller's map is stored as is, not copied, and stays null until set.
     */
    private Map<String, Object> attached;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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
