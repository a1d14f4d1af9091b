/*
 * Holds three int values, work_mode, clip_length and re_trigger, with plain accessors;
 * XMRspCameraInfo carries fields of the same names and types, and nothing links the two.
 */
package com.fenroto.xmapi.entity;

public class XMRspCaameWorkMode {

    private int work_mode;
    private int clip_length;
    private int re_trigger;

    public int getWork_mode() {
        return work_mode;
    }

    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }

    public int getClip_length() {
        return clip_length;
    }

    public void setClip_length(int clip_length) {
        this.clip_length = clip_length;
    }

    public int getRe_trigger() {
        return re_trigger;
    }

    public void setRe_trigger(int re_trigger) {
        this.re_trigger = re_trigger;
    }
}
