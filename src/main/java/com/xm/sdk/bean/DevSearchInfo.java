/*
 * Holds one device search result as plain mutable fields behind getters and setters. Several
 * fields have two accessors: getDID and getmDID both return did, and devType, ip, onLine and
 * devVersion are paired the same way, so either family reads the same value.
 */
package com.xm.sdk.bean;

public class DevSearchInfo {
    private String did;

    private String devVersion;

    private int onLine;

    private int type;

    private String ip;

    private String devType;

    public String getDID() {
        return did;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getIP() {
        return ip;
    }

    public int getOline() {
        return onLine;
    }

    public String getmDID() {
        return did;
    }

    public String getmDevType() {
        return devType;
    }

    public String getmIP() {
        return ip;
    }

    public int getmOLine() {
        return onLine;
    }

    public String getmVersion() {
        return devVersion;
    }

    /**
     * Unlike the other fields, sn is public, so it can change directly as well as through setSn;
     * toString includes neither sn nor type.
     */
    public String sn;

    public void setSn(String sn){
        this.sn = sn;
    }

    public String getSn(){
        return sn;
    }

    public int getType(){
        return  type;
    }
    public void setType(int type){
        this.type = type;
    }

    public void setmDID(String did) {
        this.did = did;
    }

    public void setmDevType(String devType) {
        this.devType = devType;
    }

    public void setmIP(String ip) {
        this.ip = ip;
    }

    public void setmOLine(int onLine) {
        this.onLine = onLine;
    }

    public void setmVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public String toString() {
        return "[ uuid=" + this.did + ",ip=" + this.ip + ",devmod=" + this.devType + ",sofrver=" + this.devVersion + ",doornum=" + this.onLine + " ]";
    }
}
