/*
 * Holds a serial number and a share level fixed at construction. The fields are package-private
 * and have no getters.
 */
package com.fenroto.xmapi.entity;

public class ShareParams {

    String sn;
    int share_level;

    public ShareParams(String sn, int share_level) {
        this.sn = sn;
        this.share_level = share_level;
    }
}
