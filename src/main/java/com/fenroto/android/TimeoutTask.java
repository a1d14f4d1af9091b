package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.xm.xm_log_lib.LogFileManager;

/**
 * End of the Wi-Fi page's wait for the device's network list (kind 0 after the 20 s scan window,
 * kind 1 when a scan request could not be sent): the loader stops and a pull-to-refresh ends.
 */
public final class TimeoutTask implements Runnable {
    public final StepView5BleConnectWifi page;
    public final int kind;

    public TimeoutTask(StepView5BleConnectWifi page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StepView5BleConnectWifi page = this.page;
        LogFileManager.get().putBleLog("WiFi列表结束 kind:" + kind + " size:" + page.wifiList.size());
        page.phoneWifiText.removeCallbacks(page.wifiTimeoutRunnable);
        page.loadingImage.clearAnimation();
        page.loadingImage.setVisibility(View.GONE);
        if (page.refreshLayout != null) {
            page.refreshLayout.finishRefresh();
        }
    }
}
