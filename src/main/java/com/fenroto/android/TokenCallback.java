package com.fenroto.android;

import android.text.TextUtils;

import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xmapi.entity.XMRspBase;
import com.fenroto.xmapi.entity.XMRspConnectBean;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Reply to the bind page's "has the device used the bind token" query. Once the server names the
 * device's serial, the bind has succeeded; until then the page keeps asking.
 */
public final class TokenCallback extends BaseCallback {
    public final StepView6BleConnecting page;
    public final boolean isResend;

    public TokenCallback(StepView6BleConnecting page, boolean isResend, int kind) {
        super(kind);
        this.page = page;
        this.isResend = isResend;
    }

    @Override
    public final void onResult(Object obj) {
        StepView6BleConnecting page = this.page;
        page.tokenTask = null;
        XMRspBase base = (XMRspBase) obj;
        if (base == null || !base.isResult()) {
            return;
        }
        XMRspConnectBean bean = (XMRspConnectBean) base.getPayload(XMRspConnectBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getSn())) {
            return;
        }
        LogFileManager.get().putBleLog("token已绑定 sn=" + bean.getSn());
        page.deviceSn = bean.getSn();
        AnimationFactory.currentSn = bean.getSn();
        page.currentState = 6;
        page.setBindState(2, 5);
    }

    @Override
    public final void onError(String str) {
        page.tokenTask = null;
        LogFileManager.get().putBleLog("查询token失败：" + str);
    }
}
