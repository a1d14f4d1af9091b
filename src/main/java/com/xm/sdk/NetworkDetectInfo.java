/*
 * Plain mutable holder: setters store values as given with no checks and getters return them, so
 * the ints read 0 and the IP strings null until set.
 */
package com.xm.sdk;

/** Result of a P2P network detection against a server. */
public class NetworkDetectInfo {
    /**
     * Codes are kept as raw ints; nothing in this class gives any value a meaning.
     */
    private int errorCode;
    private int hostResolvedStatus;
    private int internetStatus;
    private int natType;
    private int serverAckStatus;
    /**
     * Both addresses are kept as plain text, neither parsed nor checked.
     */
    private String lanIp;
    private String wanIp;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getHostResolvedStatus() {
        return hostResolvedStatus;
    }

    public void setHostResolvedStatus(int hostResolvedStatus) {
        this.hostResolvedStatus = hostResolvedStatus;
    }

    public int getInternetStatus() {
        return internetStatus;
    }

    public void setInternetStatus(int internetStatus) {
        this.internetStatus = internetStatus;
    }

    public int getNatType() {
        return natType;
    }

    public void setNatType(int natType) {
        this.natType = natType;
    }

    public int getServerAckStatus() {
        return serverAckStatus;
    }

    public void setServerAckStatus(int serverAckStatus) {
        this.serverAckStatus = serverAckStatus;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public String getWanIp() {
        return wanIp;
    }

    public void setWanIp(String wanIp) {
        this.wanIp = wanIp;
    }
}
