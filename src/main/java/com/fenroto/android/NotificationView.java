/*
 * Implemented by the settings screen; each method takes either the server's reply or an error
 * envelope built from a failure message.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * View of a NotificationPresenter (the notification settings screen): the replies to reading and
 * saving a camera's notification settings and to fetching its function list.
 */
public interface NotificationView extends HttpView {
    void onGetNotifyResult(XMRspBase base);

    void onSetNotifyResult(XMRspBase base);

    void onDeviceFunctionSet(XMRspBase base);
}
