/*
 * Abstract holder that pairs a string key with an Android Handler, adding no behaviour beyond the
 * getters and setters.
 */
package com.xm.ble;

import android.os.Handler;

public abstract class KeyedHandler {
    private String key;
    private Handler handler;
    public Handler getHandler() {
        return handler;
    }

    public String getKey() {
        return key;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
