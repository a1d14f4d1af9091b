/*
 * Routes both outcomes of an account request into one deliver step, so every screen method
 * receives an XMRspBase whether the call failed or succeeded. The mode fixed at construction picks
 * the screen and the method. At delivery, view is cast to that screen's class, so a view that does
 * not match its mode fails with a ClassCastException.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.ForgotPasswordActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.fenroto.xm_login_adorcam.activity.ResponseSucceedActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Hands an account request's answer to its screen, by mode: 0 the login screen's host lookup,
 * 1 its login, 2 the forgot-password screen's host lookup, 3 its reset link, 4 the "check your
 * mailbox" screen's resend (which takes every answer in onError). Errors arrive as text and are
 * wrapped into an error response.
 */
public final class LoginCallback extends ComponentBase {
    public final int mode;
    public final Object view;

    public LoginCallback(Object view, int mode) {
        super(2);
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onError(String message) {
        // The error text becomes a failure response, so a screen handles both paths in the same
        // method.
        deliver(XMRspBase.getErrorRspBase(message));
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an XMRspBase, otherwise this cast throws.
        deliver((XMRspBase) result);
    }

    private void deliver(XMRspBase base) {
        switch (mode) {
            case 0:
                ((LoginActivity) view).onHostResult(base);
                return;
            case 1:
                ((LoginActivity) view).onLoginResult(base);
                return;
            case 2:
                ((ForgotPasswordActivity) view).onHostResult(base);
                return;
            case 3:
                ((ForgotPasswordActivity) view).onCodeSent(base);
                return;
            // Any mode outside 0 to 3, not only 4, ends up in the resend screen's onError.
            default:
                ((ResponseSucceedActivity) view).onError(base);
                return;
        }
    }
}
