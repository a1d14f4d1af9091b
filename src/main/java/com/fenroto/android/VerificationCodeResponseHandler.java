/*
 * Reacts to the result of a verification-code request for a VerificationCodeController whose view
 * is a VerificationCodeActivity, with mode choosing the reaction. Both success objects and failure
 * JSON become an XMRspBase, so each mode handles either path the same way.
 */
package com.fenroto.android;

import com.fenroto.android.activity.basics.VerificationCodeActivity;
import com.fenroto.base_mvp.activity.MVPActivity;
import com.fenroto.xmapi.entity.XMRspBase;

public final class VerificationCodeResponseHandler extends BaseCallback {
    /**
     * 0 sends a passing result to handleVerified, 1 forwards every result to onVerifyResult, and
     * any other value only shows failures.
     */
    public final int mode;
    public final VerificationCodeController holder;

    public VerificationCodeResponseHandler(VerificationCodeController controller, int mode) {
        super(2);
        this.mode = mode;
        this.holder = controller;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // The casts throw ClassCastException unless the view is a VerificationCodeActivity
                // whose presenter is a VerificationCodeController.
                MVPActivity vcActivity = (VerificationCodeActivity) holder.view;
                XMRspBase checkResult = (XMRspBase) obj;

                if (checkResult.isResult()) {
                    ((VerificationCodeController) vcActivity.presenter).handleVerified();
                } else {
                    ToastUtil.show(checkResult.getMsg());
                }
                // Loading is dismissed whether the check passed or failed.
                AppManager.dismissLoading();
                return;

            case 1:
                 XMRspBase loginResult = (XMRspBase) obj;
                 VerificationCodeActivity vcActivity2 = (VerificationCodeActivity) holder.view;
                 // This mode neither shows a message nor dismisses loading here.
                 vcActivity2.onVerifyResult(loginResult);
                 return;

            default:
                 XMRspBase loginResult2 = (XMRspBase) obj;
                 if (!loginResult2.isResult()) {
                     ToastUtil.show(loginResult2.getMsg());
                 }
                 AppManager.dismissLoading();
                 return;
        }
    }

    @Override
    public final void onFailure(String json) {
        switch (this.mode) {
            case 0:
                 MVPActivity vcActivity = (VerificationCodeActivity) holder.view;
                 // The failure JSON is parsed into a response; if that response still reports a
                 // passing result, handleVerified runs just as on success.
                 XMRspBase result = XMRspBase.getErrorRspBase(json);

                 if (result.isResult()) {
                     ((VerificationCodeController) vcActivity.presenter).handleVerified();
                 } else {
                     ToastUtil.show(result.getMsg());
                 }
                 AppManager.dismissLoading();
                 return;

            case 1:
                 XMRspBase errorLogin = XMRspBase.getErrorRspBase(json);
                 VerificationCodeActivity vcActivity2 = (VerificationCodeActivity) holder.view;
                 vcActivity2.onVerifyResult(errorLogin);
                 return;

            default:
                 // A failed result shows its message, then loading is dismissed in every case.
                 XMRspBase errorResult = XMRspBase.getErrorRspBase(json);
                 if (!errorResult.isResult()) {
                     ToastUtil.show(errorResult.getMsg());
                 }
                 AppManager.dismissLoading();
                 return;
        }
    }
}
