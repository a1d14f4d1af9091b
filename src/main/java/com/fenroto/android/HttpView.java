/*
 * Receives each server reply as an XMRspBase, one callback per request type, so a presenter can
 * route results without the view knowing which request ran.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * View of an HttpPresenter: one hook per kind of request result.
 */
public interface HttpView {
    void onWriteResult(XMRspBase response);

    void onBindResult(XMRspBase response);

    void onLoadResult(XMRspBase response);

    void onDeviceResult(XMRspBase response);

    void onPageResult(XMRspBase response);

    void onOperateResult(XMRspBase response);

    void onVersionResult(XMRspBase response);

    void onExecResult(XMRspBase response);

    void onListResult(XMRspBase response);
}
