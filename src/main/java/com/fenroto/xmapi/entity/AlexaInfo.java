/*
 * Holds an integer status and two URL strings, alexa_app_url and lwa_fallback_url, with plain
 * accessors. The strings are null and status is 0 until set.
 */
package com.fenroto.xmapi.entity;

public class AlexaInfo {
    private int status;
    private String alexa_app_url, lwa_fallback_url;


    public String getAlexa_app_url() {
        return alexa_app_url;
    }

    public String getLwa_fallback_url() {
        return lwa_fallback_url;
    }

    public int getStatus() {
        return status;
    }

    public void setAlexa_app_url(String alexa_app_url) {
        this.alexa_app_url = alexa_app_url;
    }

    public void setLwa_fallback_url(String lwa_fallback_url) {
        this.lwa_fallback_url = lwa_fallback_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
