/*
 * Callback for a successful connection and for integer status updates.
 */
package com.fenroto.android;

public interface ConnectionListener {

    /**
     * 连接建立成功回调。
     */
    void onConnected();


    void onStatus(int i);
}
