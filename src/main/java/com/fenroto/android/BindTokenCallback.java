/*
 * Handles the reply to a bind-token request for the BLE connecting step. On success it stores the
 * token on the StepView6BleConnecting, schedules the view's retry task, sends the Wi-Fi
 * configuration over BLE and shows the current bind row as loading. On a failed reply or a
 * transport error it marks the bind state as failed.
 */
package com.fenroto.android;

import android.widget.TextView;

import com.fenroto.linaction.utils.AccountManager;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.fenroto.xmapi.entity.XMBindToken;
import com.fenroto.xmapi.entity.XMRspBase;
import com.xm.ble.XMBleManager;
import com.xm.ble.bean.ConfigWifiBean;
import com.xm.xm_log_lib.LogFileManager;

public final class BindTokenCallback extends BaseCallback {

    public final StepView6BleConnecting view;

    public BindTokenCallback(StepView6BleConnecting view) {
        super(2);
        this.view = view;
    }

    @Override
    public final void onResult(Object obj) {
        XMRspBase base = (XMRspBase) obj;
        boolean isResult = base.isResult();
        StepView6BleConnecting view = this.view;
        if (isResult) {
            XMBindToken xMBindToken = (XMBindToken) base.getPayload(XMBindToken.class);
            view.bindToken = xMBindToken;
            // State 2 is recorded once the token is held.
            view.token = xMBindToken.getBind_token();
            view.currentState = 2;
            LogFileManager.get().putBleLog(String.format("getToken token:%s", view.token));
            try {
                // The code comes from the first stored account; any exception, such as an empty
                // list, is swallowed and tokenRetryCount keeps its earlier value.
                view.tokenRetryCount = ((AccountManager.AccountData) AccountManager.get().getAccountList().get(0)).code;
            } catch (Exception unused) {
            }
            // The bind retry count is reset, and the view's retryTask is posted to run after one
            // second on the host activity's UI handler.
            view.bindRetry = 0;
            ((AddDeviceActivity) view.host).uiHandler.postDelayed(view.retryTask, 1000L);
            ConfigWifiBean configWifiBean = new ConfigWifiBean();
            configWifiBean.setAddress(view.bindToken.getAddress());
            configWifiBean.setHost(view.bindToken.getHost());
            configWifiBean.setToken(view.token);
            configWifiBean.setIp(view.bindToken.getIp());
            configWifiBean.setCode(view.tokenRetryCount);
            // wifiInfo holds the SSID at index 0 and the password at index 1.
            configWifiBean.setSsid(view.wifiInfo[0]);
            configWifiBean.setPwd(view.wifiInfo[1]);
            // the Wi-Fi password is left out of the logged configuration
            configWifiBean.setPwd(null);
            String beanJson = Globals.DEFAULT_OPTIONS.toJson(configWifiBean);
            // The password is put back after serialising, so the bean passed to configWiFi still
            // carries it.
            configWifiBean.setPwd(view.wifiInfo[1]);
            view.submitConfig(XmLogBean.getXmLogBean(0, "配置WiFi：" + beanJson, XmLogBean.log_step_ble_device_report, "本机wifi:" + view.getSSID()));
            XMBleManager.getInstance().configWiFi(configWifiBean, view.stateListener);
            // The loading animation is created once and reused on later bind attempts.
            if (view.bindAnimation == null) {
                view.bindAnimation = AnimationFactory.createAnimation();
            }
            int i = view.bindStateIndex;
            TextView[] textViewArr = view.bindStateTexts;
            // The running row is checked against the array length so an out-of-range step does not throw.
            // In that case no row is shown as loading.
            if (i < textViewArr.length) {
                textViewArr[i].setTextColor(view.getResources().getColor(com.fenroto.xm_add_device.R.color.c_444));
                view.bindStateLayouts[i].setVisibility(0);
                view.bindStateIcons[i].setImageResource(com.fenroto.xm_add_device.R.drawable.gif_loading);
                view.bindStateIcons[i].startAnimation(view.bindAnimation);
                return;
            }
            return;
        }
        // A reply without a result shows the server's message and sets bind state (1, 2), which
        // differs from the transport-error code used in onError.
        ToastUtil.show(base.getMsg());
        view.setBindState(1, 2);
    }

    @Override
    public final void onError(String str) {
        // A transport error clears AppManager and sets state 9 before marking the bind state
        // failed with code 3.
        AppManager.clear();
        StepView6BleConnecting view = this.view;
        view.currentState = 9;
        view.setBindState(1, 3);
    }
}
