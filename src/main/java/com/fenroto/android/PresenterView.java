/*
 * Both callbacks take the same XMRspBase; which one fires marks the outcome.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * View of a PresenterHost: told of a request that succeeded or failed.
 */
public interface PresenterView {
    void onSuccCall(XMRspBase response);

    void onFailCall(XMRspBase response);
}
