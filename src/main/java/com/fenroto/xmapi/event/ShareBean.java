/*
 * Mutable holder pairing a string key, sn, with an integer share_level; the constructor sets both,
 * and plain accessors read or replace them.
 */
package com.fenroto.xmapi.event;

public class ShareBean {

    private int share_level;
    private String sn;


    public ShareBean(String sn, int share_level) {
        this.sn = sn;
        this.share_level = share_level;
    }

    public int getShare_level() {
        return share_level;
    }

    public String getSn() {
        return sn;
    }

    public void setShare_level(int share_level) {
        this.share_level = share_level;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
