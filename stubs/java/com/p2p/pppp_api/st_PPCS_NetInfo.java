/*
 * Stand-in for st_PPCS_NetInfo of the CS2 PPCS P2P library (com.p2p.pppp_api), which no package
 * registry serves: what PPCS_NetworkDetectByServer reports. Pure Java, no native code.
 */
package com.p2p.pppp_api;

/**
 * Never filled here: the getters give 0 and empty strings, unlike after the library's network
 * check.
 */
public class st_PPCS_NetInfo {
    int bFlagInternet;
    int bFlagHostResolved;
    int bFlagServerHello;
    int natType;
    String myLanIP = "";
    String myWanIP = "";

    public int getbFlagInternet() {
        return bFlagInternet;
    }

    public int getbFlagHostResolved() {
        return bFlagHostResolved;
    }

    public int getbFlagServerHello() {
        return bFlagServerHello;
    }

    public int getNAT_Type() {
        return natType;
    }

    public String getMyLanIP() {
        return myLanIP;
    }

    public String getMyWanIP() {
        return myWanIP;
    }
}
