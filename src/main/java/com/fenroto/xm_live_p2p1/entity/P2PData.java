/*
 * Holds reply fields; isResult is true only when result equals "ok" exactly, and false for null.
 */
package com.fenroto.xm_live_p2p1.entity;

public class P2PData {
    public String result;
    public String errinfo;
    public int errno;
    public int signal;
    public int card_state;
    public long total;
    public long used;
    public long free;
    public int ctrl;

    public boolean isResult() {
        return "ok".equals(result);
    }

}
