/*
 * Holds two int settings, clip_length and re_trigger, each 0 until set. The setters enforce no
 * range.
 */
package com.fenroto.xmapi.entity;

public class XMCustomRecordBean {
    /**
     * clip_length : 0
     * re_trigger : 0
     */

    private int clip_length;
    private int re_trigger;

    public int getClip_length() {
        return clip_length;
    }

    public int getRe_trigger() {
        return re_trigger;
    }

    public void setClip_length(int clip_length) {
        this.clip_length = clip_length;
    }

    public void setRe_trigger(int re_trigger) {
        this.re_trigger = re_trigger;
    }
}
