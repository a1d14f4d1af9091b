/*
 * Flat mutable record of one wake-up measurement: product and sn strings, int status, action and
 * timing fields, and a validity flag. It has no logic: every field holds its Java default (0, null
 * or false) until a setter changes it.
 */
package com.xm.xm_log_lib.statistics;

public class LogWakeInfo {

    private int dsp_up_status;
    /**
     * Timing fields here are int, unlike the long timestamps in LogP2PInfo.
     */
    private int dsp_up_time;
    private String product;
    private String sn;
    private int wake_action;
    private int wake_consume;
    private int wake_status;
    private int wifi_reply_time;


    /**
     * 测试记录有效
     */
    private boolean isValid;

    public int getDsp_up_status() {
        return dsp_up_status;
    }

    public int getDsp_up_time() {
        return dsp_up_time;
    }

    public String getProduct() {
        return product;
    }

    public String getSn() {
        return sn;
    }

    public int getWake_action() {
        return wake_action;
    }

    public int getWake_consume() {
        return wake_consume;
    }

    public int getWake_status() {
        return wake_status;
    }

    public int getWifi_reply_time() {
        return wifi_reply_time;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setDsp_up_status(int dsp_up_status) {
        this.dsp_up_status = dsp_up_status;
    }

    public void setDsp_up_time(int dsp_up_time) {
        this.dsp_up_time = dsp_up_time;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public void setWake_action(int wake_action) {
        this.wake_action = wake_action;
    }

    public void setWake_consume(int wake_consume) {
        this.wake_consume = wake_consume;
    }

    public void setWake_status(int wake_status) {
        this.wake_status = wake_status;
    }

    public void setWifi_reply_time(int wifi_reply_time) {
        this.wifi_reply_time = wifi_reply_time;
    }
}
