/*
 * Runs the opening steps of a Wi-Fi test on a WifiTestActivity. Step 0 logs, shows step 0 and
 * posts step 1 on doneView one second later. Any other step checks network type 1. If it is
 * available, the step logs the SSID and requests a device host; if not, it reports Wi-Fi not
 * connected and shows step 0 as failed.
 */
package com.fenroto.android;

import org.json.JSONObject;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenroto.xm_add_device.activity.WifiTestActivity;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.xm_log_lib.LogFileManager;

import java.util.HashMap;

public final class ShowStepTask implements Runnable {

    /**
     * 0 takes the first branch; every other value runs the network check.
     */
    public final int step;
    public final WifiTestActivity activity;

    public ShowStepTask(WifiTestActivity wifiTestActivity, int i) {
        this.step = i;
        this.activity = wifiTestActivity;
    }

    @Override
    public final void run() {
        WifiTestActivity activity = this.activity;
        switch (step) {
            case 0:
                // A destroyed activity ends the chain here, so no later step is posted.
                if (activity.isDestroyed()) {
                    return;
                }
                // The logged text gives the meaning of showStep's second argument: 0 next step, 1
                // success, -1 failure.
                LogFileManager.get()
                        .putOtherLog("WifiTest: toStep(flag,state) state:状态0下一步，1成功，-1失败");
                activity.showStep(0, 0);
                activity.doneView.postDelayed(new ShowStepTask(activity, 1), 1000L);
                return;
            default:
                NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(
                        "connectivity")).getNetworkInfo(1);
                // Without an available network of type 1, the not-connected branch below runs.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String logStep = XmLogBean.log_step_wifi_test;
                    StringBuilder sb = new StringBuilder("WiFi step1 检查网络 ok wifi:");
                    String ssid = "";
                    String currentSsid = null;
                    try {
                        currentSsid = WifiTestActivity.getWifiSsid(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The literal <unknown ssid> counts as no name, as does an exception from
                    // getWifiSsid.
                    if (currentSsid != null && !currentSsid.equals("<unknown ssid>")) {
                        ssid = currentSsid;
                    }
                    // With no usable name, the active network's extra info is tried instead. It is
                    // filtered again below, so a null there or <unknown ssid> is logged as an
                    // empty name.
                    if (TextUtils.isEmpty(ssid)) {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(
                                "connectivity")).getActiveNetworkInfo();
                        if (activeNetworkInfo != null) {
                            ssid = activeNetworkInfo.getExtraInfo();
                        }
                    }
                    JSONObject xmLogBean = XmLogBean.getXmLogBean(0, "WiFi测试", logStep,
                            StringUtils.appendAndBuild(sb,
                                    ssid != null && !ssid.equals("<unknown ssid>") ? ssid : "",
                                    "  -> step2 start"));
                    WifiTestActivity.reportLog(xmLogBean);
                    // The log is sent first; this destroyed check guards only the UI update and
                    // the request.
                    if (activity.isDestroyed()) {
                        return;
                    }
                    activity.showStep(1, 0);
                    // The host request's response goes to this kind-20 callback; nothing here
                    // waits for it.
                    AvatarCallback callback = new AvatarCallback(20, activity);
                    HashMap map = new HashMap();
                    map.put("code", 86);
                    map.put("product_key", "YOUR_PRODUCT_KEY");
                    map.put("sn", "xxx");
                    HttpRequestBuilder request = HttpRequestBuilder.createPost(
                            ApiRequests.rootHost() + "/v1/api/dev/host");
                    request.addParams(map);
                    request.addHeaders(Preconditions.buildHeaders());
                    request.executeJson(callback);
                    return;
                }
                WifiTestActivity.reportLog(XmLogBean.getXmLogBean(0, "WiFi测试",
                        XmLogBean.log_step_wifi_test, "WiFi step1 检查网络 未连接WiFi"));
                // errorMessage is set before showStep(0, -1) is called.
                activity.errorMessage = activity.getString(
                        com.fenroto.xm_add_device.R.string.text_error_wifi_not_connect);
                activity.showStep(0, -1);
                return;
        }
    }
}
