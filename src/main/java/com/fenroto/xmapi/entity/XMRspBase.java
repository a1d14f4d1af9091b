/*
 * Wraps a service reply: a status message, a numeric code and a success flag. It also holds a
 * payload that is converted on demand to a type the caller chooses, by round-tripping it through
 * GsonBinder as a JSON string. The converted result is cached in ts and shared by both getPayload
 * overloads. RspTemp supplies its untyped payload through setTemp, and conversion falls back to
 * that value whenever payload is null.
 */
package com.fenroto.xmapi.entity;

import com.fenroto.xmapi.http.GsonBinder;

import java.lang.reflect.Type;

public class XMRspBase<T> {

    /*"msg":"success",
    "code":0,
    "result":true
    */
    private String msg;
    private int code;
    private boolean result;

    private T payload;

    private Object temp;

    private Object ts;

    private long timestamp;

    public XMRspBase(String msg, int code, boolean result) {
        this.msg = msg;
        this.code = code;
        this.result = result;
    }

    public static XMRspBase getErrorRspBase() {
        return getErrorRspBase(null);
    }

    /**
     * Builds a failure reply with code -1 and result false. A null message becomes "network
     * error".
     */
    public static XMRspBase getErrorRspBase(String errorMsg) {
        return new XMRspBase(errorMsg == null ? "network error" : errorMsg, -1, false);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Deprecated
    public T getPayload() {
        return payload;
    }

    /**
     * Returns the cached conversion if one exists, whatever class is passed, so only the first
     * call that yields a non-null value decides the type. If conversion throws, the stack trace is
     * printed, null is returned, and the next call tries again. The cast is unchecked, so a type
     * mismatch shows up as a ClassCastException where the caller assigns the result.
     */
    public <A> A getPayload(Class<A> clazz) {
        if (ts != null) return (A) ts;
        try {
            ts = GsonBinder.toObj(GsonBinder.toJsonStr(payload == null ? temp : payload), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (A) ts;
    }


    /**
     * Behaves like the Class overload but accepts a Type, which allows generic targets such as
     * lists. It shares the same ts cache.
     */
    public <A> A getPayload(Type type) {
        if (ts != null) return (A) ts;
        try {
            ts = GsonBinder.toObj(GsonBinder.toJsonStr(payload == null ? temp : payload), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (A) ts;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setTemp(Object temp) {
        this.temp = temp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints msg, code, result and payload only, leaving out temp, ts and timestamp.
     */
    @Override
    public String toString() {
        return "Result{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", result=" + result +
                ", payload=" + payload +
                '}';
    }
}
