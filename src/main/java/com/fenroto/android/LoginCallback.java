package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Mode 0 hands the host lookup to the login screen's onHostResult, any other mode hands the login
 * answer to onLoginResult. Errors arrive as text and are wrapped into an error response.
 */
public final class LoginCallback extends ComponentBase {
    public final int mode;
    public final LoginActivity view;

    public LoginCallback(LoginActivity view, int mode) {
        super(2);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onError(String message) {
        deliver(XMRspBase.getErrorRspBase(message));
    }

    @Override
    public final void onResult(Object result) {
        deliver((XMRspBase) result);
    }

    private void deliver(XMRspBase base) {
        if (mode == 0) {
            view.onHostResult(base);
        } else {
            view.onLoginResult(base);
        }
    }
}
