/*
 * Holds reply fields with an untyped payload and turns them into an XMRspBase.
 */
package com.fenroto.xmapi.bean;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * RspBase零时获取类
 * 参考 XMRspBase类
 * 用于处理特殊情况下的接口数据
 *
 */

public class RspTemp {

    private String msg;
    private int code;
    private boolean result;

    private Object payload;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Builds a new XMRspBase on each call and passes payload through setTemp, not setPayload. Its
     * typed getPayload methods therefore reach this value through their temp fallback.
     */
    public XMRspBase getXMRspBase(){
        XMRspBase base = new XMRspBase(msg,code,result);
        base.setTimestamp(timestamp);
        base.setTemp(payload);
        return base;
    }
}
