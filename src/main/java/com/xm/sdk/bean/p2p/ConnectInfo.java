/*
 * Plain mutable record of one connect attempt: device identifiers, connect type, start and end
 * times, elapsed time, session, and the related P2P details. Each field is stored independently.
 * In particular, timeConsume is not derived from startTime and endTime, so whoever fills the
 * object must keep them consistent. The p2PInfo reference is stored as given, so later changes to
 * that object show through here.
 */
package com.xm.sdk.bean.p2p;

/** Timing and outcome of one P2P connect attempt, handed to the data filter for statistics. */
public class ConnectInfo {
    private String sn;
    private String did;
    private int connectType;
    private long startTime;
    private long endTime;
    /**
     * Set separately from the two times. Nothing here computes endTime minus startTime.
     */
    private long timeConsume;
    private int session;
    /**
     * Stored by reference; the setter makes no copy.
     */
    private P2PInfo p2PInfo;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public void setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public P2PInfo getP2PInfo() {
        return p2PInfo;
    }

    public void setP2PInfo(P2PInfo p2PInfo) {
        this.p2PInfo = p2PInfo;
    }
}
