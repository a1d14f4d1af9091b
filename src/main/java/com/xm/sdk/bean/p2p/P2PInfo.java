/*
 * Records a mode number and three address-and-port pairs, local, remote and WAN, as separate
 * fields set one by one. Each address is a String and each port an int, with no parsing or range
 * check. A pair can therefore be half filled: an address set without its port reads back with port
 * 0.
 */
package com.xm.sdk.bean.p2p;

public class P2PInfo {
    private int mode;

    private String localAddress;

    private int localAddressPort;

    private String remoteAddress;

    private int remoteAddressPort;

    private String wanAddress;

    private int wanAddressPort;

    public String getLocalAddress() {
        return localAddress;
    }

    public int getLocalAddressPort() {
        return localAddressPort;
    }

    public int getMode() {
        return mode;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public int getRemoteAddressPort() {
        return remoteAddressPort;
    }

    public String getWanAddress() {
        return wanAddress;
    }

    public int getWanAddressPort() {
        return wanAddressPort;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setLocalAddressPort(int localAddressPort) {
        this.localAddressPort = localAddressPort;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setRemoteAddressPort(int remoteAddressPort) {
        this.remoteAddressPort = remoteAddressPort;
    }

    public void setWanAddress(String wanAddress) {
        this.wanAddress = wanAddress;
    }

    public void setWanAddressPort(int wanAddressPort) {
        this.wanAddressPort = wanAddressPort;
    }

    /**
     * Prints mode and all three pairs, with ports as bare numbers and addresses in single quotes,
     * so an unset address shows as 'null'.
     */
    public String toString() {
        return "P2PInfo{mode=" + this.mode + ", localAddress=\'" + this.localAddress + "\', localAddressPort=" + this.localAddressPort + ", remoteAddress=\'" +
                this.remoteAddress + "\', remoteAddressPort=" + this.remoteAddressPort + ", wanAddress=\'" + this.wanAddress + "\', wanAddressPort=" + this.wanAddressPort + '}';
    }
}
