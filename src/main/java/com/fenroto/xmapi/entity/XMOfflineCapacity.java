/*
 * Two plain int counters with getters and setters. Nothing checks that used stays within total or
 * says what unit they use.
 */
package com.fenroto.xmapi.entity;

/**
 * Offline (device-side) storage of a camera: total capacity and the part used.
 */
public class XMOfflineCapacity {
    private int total;
    private int used;

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
