/*
 * Stand-in for st_PPCS_Session of the CS2 PPCS P2P library (com.p2p.pppp_api), which no package
 * registry serves: the session facts PPCS_Check fills in. Pure Java, no native code.
 */
package com.p2p.pppp_api;

/**
 * PPCS_Check fills it with fixed loopback addresses and mode 0, not real ones.
 */
public class st_PPCS_Session {
    String myLocalIP = "";
    int myLocalPort;
    String myWanIP = "";
    int myWanPort;
    String remoteIP = "";
    int remotePort;
    /** 0 = direct P2P, otherwise relayed. */
    int mode;

    public String getMyLocalIP() {
        return myLocalIP;
    }

    public int getMyLocalPort() {
        return myLocalPort;
    }

    public String getMyWanIP() {
        return myWanIP;
    }

    public int getMyWanPort() {
        return myWanPort;
    }

    public String getRemoteIP() {
        return remoteIP;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public int getMode() {
        return mode;
    }
}
