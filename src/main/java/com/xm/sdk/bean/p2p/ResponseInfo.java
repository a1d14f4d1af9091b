/*
 * Bundles one request with its response: both bodies as strings, a result code, cmd and session
 * numbers, two timestamps and a time-consumed value, all as plain mutable fields. No field is
 * derived from another. timeConsume is stored only through its setter, so it is not computed from
 * responseTime minus requestTime and stays 0 unless a caller sets it.
 */
package com.xm.sdk.bean.p2p;

public class ResponseInfo {
    private String responseBody;

    private String requestBody;

    private int code;

    private long requestTime;

    private long responseTime;

    private int cmd;

    private int session;

    private long timeConsume;

    public int getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public int getSession() {
        return session;
    }

    public long getTimeConsume() {
         return timeConsume;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setTimeConsume(long timeConsume) {
        this.timeConsume = timeConsume;
    }

    /**
     * Omits timeConsume, quotes both bodies in single quotes and prints the code, times, cmd and
     * session as bare numbers.
     */
    public String toString() {
        return "ResponseInfo{responseBody=\'" + this.responseBody + "\', requestBody=\'" + this.requestBody + "\', code=" + this.code + ", requestTime=" + this.requestTime + ", responseTime=" +
                this.responseTime + ", cmd=" + this.cmd + ", session=" + this.session + '}';
    }
}
