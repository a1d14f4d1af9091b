/*
 * Plain mutable holder with no logic: seven scalar fields plus a payload object, each reached only
 * through a getter and setter pair, with isResult following the JavaBeans naming for a boolean.
 */
package com.fenroto.xm_add_device.bean;

import com.fenroto.xmapi.entity.XMRspConnectBean;

public class MqttBindResult {

    private boolean result;
    private String seq;
    private String method;
    private String notifyId;
    private int code;
    private String msg;
    private long timestamp;

    /**
     * Null until setPayload is called; the getter returns the same reference that was stored.
     */
    private XMRspConnectBean payload;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public XMRspConnectBean getPayload() {
        return payload;
    }

    public void setPayload(XMRspConnectBean payload) {
        this.payload = payload;
    }
}
