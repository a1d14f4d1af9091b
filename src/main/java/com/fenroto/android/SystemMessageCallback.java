/*
 * Both success and failure funnel into deliver, so the screen always receives an XMRspBase and
 * must check it for an error itself.
 */
package com.fenroto.android;

import com.fenroto.android.activity.MessageActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Type 0 hands a page of system messages to onSystemMessageLoaded, any other type a deletion to
 * onCleanResult. A failure reaches the screen as an error response.
 */
public final class SystemMessageCallback extends BaseCallback {
    public final MessagePresenter presenter;
    public final int type;

    public SystemMessageCallback(MessagePresenter presenter, int type) {
        super(2);
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public final void onSuccess(Object result) {
        deliver((XMRspBase) result);
    }

    @Override
    public final void onFailure(String message) {
        deliver(XMRspBase.getErrorRspBase(message));
    }

    private void deliver(XMRspBase response) {
        // The presenter's view is cast to MessageActivity, so this callback works only with a
        // presenter attached to that screen.
        MessageActivity activity = (MessageActivity) presenter.view;
        if (type == 0) {
            activity.onSystemMessageLoaded(response);
        } else {
            activity.onCleanResult(response);
        }
    }
}
