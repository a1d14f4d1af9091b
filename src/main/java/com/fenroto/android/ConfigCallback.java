/*
 * Settings reply callback whose outcome always goes to onCustomRecordLoaded on the presenter's
 * view, which must be a CustomRecordActivity. A failure message is first wrapped by
 * XMRspBase.getErrorRspBase, so the screen handles success and failure through one method.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.CustomRecordActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to a camera settings request (kind 7: the custom recording settings), handed to the
 * screen of the presenter that asked.
 */
public final class ConfigCallback extends BaseCallback {
    public final HttpPresenter presenter;

    public ConfigCallback(HttpPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        ((CustomRecordActivity) presenter.view).onCustomRecordLoaded((XMRspBase) result);
    }

    @Override
    public final void onFailure(String message) {
        ((CustomRecordActivity) presenter.view).onCustomRecordLoaded(XMRspBase.getErrorRspBase(message));
    }
}
