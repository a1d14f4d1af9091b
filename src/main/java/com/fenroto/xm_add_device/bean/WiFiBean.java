/*
 * Holds four package-private values, c, ssid, pd and t, with matching getters and setters and no
 * checks; classes in the same package can also read and write the fields directly.
 */
package com.fenroto.xm_add_device.bean;

public class WiFiBean {

    int c;
    String ssid;
    String pd;

    String t;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
