/*
 * Plain holder of the settings applied after login. Video and microphone start at 0 (off), while
 * the resolution starts at 1.
 */
package com.xm.sdk.bean;

/** What to open right after login: video (1 = on), microphone (1 = on) and the resolution. */
public class ParamInitDev {
    private int enableVideo;
    private int enableMic;
    /**
     * Starts at 1 rather than 0, so an object that is never set still carries a resolution.
     */
    private int res = 1;

    public int getEnableVideo() {
        return enableVideo;
    }

    public void setEnableVideo(int enableVideo) {
        this.enableVideo = enableVideo;
    }

    public int getEnableMic() {
        return enableMic;
    }

    public void setEnableMic(int enableMic) {
        this.enableMic = enableMic;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
