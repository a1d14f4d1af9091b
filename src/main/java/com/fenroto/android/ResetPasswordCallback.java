/*
 * Routes the result of a password request back to the presenter's ResetPasswordActivity view. The
 * mode chosen at construction selects the target: 0 goes to onResetResult, and any other value
 * goes to onLoginResult. Errors are first turned into an XMRspBase by getErrorRspBase, so the view
 * gets the same type on both paths.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity;
import com.fenroto.xmapi.entity.XMRspBase;

public final class ResetPasswordCallback extends ComponentBase {
    public final int mode;
    public final ResetPasswordPresenter owner;
    public ResetPasswordCallback(ResetPasswordPresenter presenter, int mode) {
        super(2);
        this.mode=mode;
        this.owner=presenter;
    }
    @Override
    public final void onError(String message) {
        // The view field is cast on every call, so it must hold a ResetPasswordActivity whenever a
        // callback arrives.
        int mode=this.mode;
        if(mode!=0) {
            com.fenroto.xmapi.entity.XMRspBase rspBase = XMRspBase.getErrorRspBase(message);
            Object callback = this.owner.view;
            ((com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity) callback).onLoginResult(rspBase);
            return;
        }
        com.fenroto.xmapi.entity.XMRspBase rspBase = XMRspBase.getErrorRspBase(message);
        Object callback = this.owner.view;
        ((com.fenroto.xm_login_adorcam.activity.ResetPasswordActivity) callback).onResetResult(rspBase);
    }
    @Override
    public final void onResult(Object result) {
        int mode=this.mode;
        if(mode!=0) {
            // A successful result is expected to already be an XMRspBase, and the cast fails
            // otherwise.
            com.fenroto.xmapi.entity.XMRspBase rspBase = (XMRspBase) result;
            ((ResetPasswordActivity) this.owner.view).onLoginResult(rspBase);
            return;
        }
        com.fenroto.xmapi.entity.XMRspBase rspBase = (XMRspBase) result;
        ((ResetPasswordActivity) this.owner.view).onResetResult(rspBase);
    }
}
