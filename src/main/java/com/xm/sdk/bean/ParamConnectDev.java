/*
 * Carries device identifiers, a channel number, a user name and password, user and camera
 * identifiers and a product string as plain mutable fields with no checks, so each field keeps
 * whatever was last set, null included.
 */
package com.xm.sdk.bean;

public class ParamConnectDev {
    private String did;

    private int channel;

    private String sn;

    /**
     * User name and password start as "admin" rather than null, so an instance whose setters are
     * never called still carries both values.
     */
    private String userName = "admin";

    private String password = "admin";

    private String userId;

    private String cameraSn;

    /**
     * product starts as an empty string while did, sn, userId and cameraSn start as null, and
     * toString leaves product out.
     */
    private String product = "";

    public String getCameraSn() {
        return cameraSn;
    }

    public void setCameraSn(String cameraSn) {
        this.cameraSn = cameraSn;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getChannel() {
        return channel;
    }

    public String getDid() {
        return did;
    }

    public String getPassword() {
        return password;
    }

    public String getSn() {
        return sn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String toString() {
        return "ParamConnectDev{did=\'" + this.did + "\', channel=" + this.channel + ", sn=\'"
                + this.sn + "\', userName=\'" + this.userName + "\', password=\'" + this.password
                + "\', userId=\'" + this.userId + "\', cameraSn=\'" + this.cameraSn + "\'}";
    }
}
