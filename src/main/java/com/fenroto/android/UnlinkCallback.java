package com.fenroto.android;

import com.fenroto.android.activity.WorksWithAlexaActivity;
import com.fenroto.xmapi.entity.XMRspBase;

/**
 * Reply to unlinking the Alexa account on the WorksWithAlexaActivity: on success the screen
 * shows the not-linked state, otherwise the reply's message.
 */
public final class UnlinkCallback extends BaseCallback {
    public final WorksWithAlexaActivity activity;
    public final int mode;

    public UnlinkCallback(WorksWithAlexaActivity activity, int mode) {
        super(2);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        AppManager.hideLoading();
        XMRspBase response = (XMRspBase) result;
        if (response.isResult()) {
            this.activity.switchView(0);
        } else {
            ToastUtil.show(response.getMsg());
        }
    }

    @Override
    public final void onFailure(String message) {
        AppManager.hideLoading();
        ToastUtil.show(message);
    }
}
