/*
 * Passes the reply of one presenter request to the presenter's view, cast to HttpView. A result
 * goes to onOperateResult as an XMRspBase. An error message is first wrapped into an error
 * envelope, so the view handles both cases through the same method.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to saving the deputy lens position of a dual-lens camera (kind 0): handed to the
 * viewport screen's onOperateResult, an error as an error envelope.
 */
public final class DeputyPositionCallback extends ComponentBase {
    public final HttpPresenter presenter;

    public DeputyPositionCallback(HttpPresenter presenter, int kind) {
        super(kind);
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        ((HttpView) presenter.view).onOperateResult((XMRspBase) result);
    }

    @Override
    public void onError(String message) {
        ((HttpView) presenter.view).onOperateResult(XMRspBase.getErrorRspBase(message));
    }
}
