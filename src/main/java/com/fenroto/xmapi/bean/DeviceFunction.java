/*
 * Holds per-device function settings together with the time they were last stored; isTimeOut
 * treats them as stale once more than one hour has passed since that time.
 */
package com.fenroto.xmapi.bean;

public class DeviceFunction {
    private int autoRespond;
    private int autoResponse;
    private int NotificationMode;
    private int videoQuality;
    private long refreshTime;

    public int getAutoRespond() {
        return autoRespond;
    }

    public int getAutoResponse() {
        return autoResponse;
    }

    public int getNotificationMode() {
        return NotificationMode;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public boolean isTimeOut(){
        // refreshTime stays 0 until setRefreshTime is called, as DFunction.putDeviceFunction does,
        // so an unstamped instance always counts as timed out; an age of exactly one hour still
        // counts as fresh.
        return System.currentTimeMillis() - refreshTime > 60 * 60 * 1000;
    }

    public void setAutoResponse(int autoResponse) {
        this.autoResponse = autoResponse;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }
}
