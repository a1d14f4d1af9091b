/*
 * Holds a byte connect mode, a service string, a UDP port and an int skip flag as a mutable bean
 * with no validation.
 */
package com.xm.sdk.bean;

public class ParamConnectP2P {
    private byte connectMode;
    private String serviceString;
    private int udpPort;
    private int skipUDP;

    /**
     * The no-argument constructor sets connectMode to 126 and skipUDP to 0, while udpPort stays 0
     * and serviceString stays null until their setters run.
     */
    public ParamConnectP2P() {
        this.connectMode = 126;
        this.skipUDP = 0;
    }

    public byte getConnectMode() {
        return connectMode;
    }

    public String getServiceString() {
        return serviceString;
    }

    public int getSkipUDP() {
        return skipUDP;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public void setConnectMode(byte connectMode) {
        this.connectMode = connectMode;
    }

    public void setServiceString(String serviceString) {
        this.serviceString = serviceString;
    }

    public void setSkipUDP(int skipUDP) {
        this.skipUDP = skipUDP;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    /**
     * skipUDP is not part of this text.
     */
    public String toString() {
        return "ParamConnectP2P{connectMode=" + this.connectMode + ", udpPort=" + this.udpPort + ", serviceString=\'" + this.serviceString + "\'}";
    }
}
