/*
 * Result callback for registration requests. Both success and error end in deliver, which picks
 * the view method by mode.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Mode 0 hands the host lookup to the registration screen's onCheckResult, any other mode the
 * register answer to onRegisterResult. Errors arrive as text and are wrapped into an error
 * response.
 */
public final class RegisterCallback extends ComponentBase {
    public final RegisterPresenter presenter;
    public final int mode;

    public RegisterCallback(RegisterPresenter presenter, int mode) {
        super(2);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void onError(String message) {
        // Error text is wrapped so that the view always receives an XMRspBase and needs no
        // separate error method.
        deliver(XMRspBase.getErrorRspBase(message));
    }

    @Override
    public final void onResult(Object result) {
        deliver((XMRspBase) result);
    }

    private void deliver(XMRspBase base) {
        // The view is read from the presenter at delivery time, not when the request was made.
        RegisterView view = (RegisterView) presenter.view;
        if (mode == 0) {
            view.onCheckResult(base);
        } else {
            view.onRegisterResult(base);
        }
    }
}
