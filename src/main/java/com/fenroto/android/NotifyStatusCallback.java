/*
 * Wraps an error message with XMRspBase.getErrorRspBase, so the view handles success and failure
 * through the same onGetNotifyResult call.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply of the request that reads a camera's notification settings: the view's onGetNotifyResult
 * gets the reply, or an error envelope. kind is the request kind of the caller.
 */
public final class NotifyStatusCallback extends ComponentBase {
    public final NotificationPresenter presenter;

    /**
     * kind is only handed to ComponentBase; the routing here ignores it and always calls
     * onGetNotifyResult.
     */
    public NotifyStatusCallback(NotificationPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        ((NotificationView) this.presenter.view).onGetNotifyResult((XMRspBase) result);
    }

    @Override
    public void onError(String message) {
        ((NotificationView) this.presenter.view).onGetNotifyResult(XMRspBase.getErrorRspBase(message));
    }
}
