/*
 * Callback for the verification-code page, whose action kind picks: 0 handles a code request, 1 a
 * code check, 2 registration, and any other value login. Error strings are turned into a response
 * object through XMRspBase.getErrorRspBase and then go down the same route as normal results, so
 * the activity receives one response type either way. holder.view is read at call time, not
 * stored.
 */
package com.fenroto.android;

import com.fenroto.xm_login_adorcam.activity.VerificationCodeActivity;
import com.fenroto.xmapi.entity.XMRspBase;

public final class VerificationCodeCallback extends BaseCallback {
    public final int kind;
    public final TimerCounter holder;

    public VerificationCodeCallback(TimerCounter holder,int kind){
        super(2);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onError(String str) {
        switch (kind){
            case 0:
                // holder.view must be a VerificationCodeActivity, or the cast throws.
                VerificationCodeActivity activity = (VerificationCodeActivity) (ViewHolder2) holder.view;
                XMRspBase errorRspBase = XMRspBase.getErrorRspBase(str);
                // Because errors are converted into a response, one marked as a result still
                // restarts the presenter's timer instead of showing a toast.
                if (errorRspBase.isResult()) {
                    ((TimerCounter) activity.presenter).restartTimer();
                } else {
                    ToastUtil.show(errorRspBase.getMsg());
                }
                // The progress dialog is dismissed on both outcomes, but only for kind 0; the
                // other kinds leave it to the activity.
                AppManager.dismissDialog();
                return;
            case 1:
                VerificationCodeActivity activity1 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                XMRspBase errorRspBase1 = XMRspBase.getErrorRspBase(str);
                activity1.onVerifyCodeResult(errorRspBase1);
                return;
            case 2:
                VerificationCodeActivity activity2 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                XMRspBase errorRspBase2 = XMRspBase.getErrorRspBase(str);
                activity2.onRegisterResult(errorRspBase2);
                return;
            default:
                VerificationCodeActivity activity3 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                XMRspBase errorRspBase3 = XMRspBase.getErrorRspBase(str);
                activity3.loginAfterVerify(errorRspBase3);
                return;
        }
    }

    @Override
    public final void onResult(Object obj) {
        // obj must be an XMRspBase, or the cast throws ClassCastException before any kind is
        // handled.
        XMRspBase xMRspBase = (XMRspBase) obj;
        switch (kind){
            case 0:
                VerificationCodeActivity activity = (VerificationCodeActivity) (ViewHolder2) holder.view;
                if (xMRspBase.isResult()) {
                    ((TimerCounter) activity.presenter).restartTimer();
                } else {
                    ToastUtil.show(xMRspBase.getMsg());
                }
                // As in onError, kind 0 dismisses the dialog whether or not the response
                // succeeded.
                AppManager.dismissDialog();
                return;
            case 1:
                VerificationCodeActivity activity1 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                activity1.onVerifyCodeResult(xMRspBase);
                return;
            case 2:
                VerificationCodeActivity activity2 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                activity2.onRegisterResult(xMRspBase);
                return;
            default:
                VerificationCodeActivity activity3 = (VerificationCodeActivity) (ViewHolder2) holder.view;
                activity3.loginAfterVerify(xMRspBase);
                return;
        }
    }
}
