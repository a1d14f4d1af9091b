/*
 * Stores video receive statistics (time stamps, frame rates, speed, packet loss) supplied by
 * callers; three frame-rate fields have getters, the rest are readable only through toString.
 */
package com.xm.sdk;

public class VideoRateInfo {

    private long firstTime;
    private long lastTime;
    private int avgFrameRate;
    private int maxFrameRate;
    /**
     * Holds whatever value its setter receives; nothing here ties it to avgFrameRate or
     * maxFrameRate.
     */
    private int mixFrameRate;
    private long avgVideoSpeed;
    private int videoPacketLoss;

    public int getAvgFrameRate() {
        return avgFrameRate;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMixFrameRate() {
        return mixFrameRate;
    }

    /**
     * Stored as given, with no range check, like every setter in this class.
     */
    public void setVideoPacketLoss(int p) {
        videoPacketLoss = p;
    }

    @Override
    public String toString() {
        // Lists every field, so firstTime, lastTime, avgVideoSpeed and videoPacketLoss, which lack
        // getters, appear here.
        return "VideoRateInfo{" +
                "firstTime=" + firstTime +
                ", lastTime=" + lastTime +
                ", avgFrameRate=" + avgFrameRate +
                ", maxFrameRate=" + maxFrameRate +
                ", mixFrameRate=" + mixFrameRate +
                ", avgVideoSpeed=" + avgVideoSpeed +
                ", videoPacketLoss=" + videoPacketLoss +
                '}';
    }

    public void setAvgFrameRate(int i) {
        avgFrameRate = i;
    }

    public void setFirstTime(long currentTimeStamp) {
        this.firstTime = currentTimeStamp;
    }

    public void setMixFrameRate(int videoRxFrameRate) {

        mixFrameRate = videoRxFrameRate;
    }

    public void setAvgVideoSpeed(long rxVideoSpeed) {
        avgVideoSpeed = rxVideoSpeed;
    }

    public void setMaxFrameRate(int videoRxFrameRate) {
        maxFrameRate = videoRxFrameRate;
    }
}
