/*
 * Reports a total and a used amount. The total is int while used is long, and nothing here checks
 * used against total.
 */
package com.fenroto.xmapi.entity;

public class XMFavoritesInfo {
    /**
     * total : 30000
     * used : 45
     */

    private int total;
    private long used;

    public int getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsed(long used) {
        this.used = used;
    }
}
