/*
 * Runnable posted by the Wi-Fi page; it does nothing once the page is hidden. Kind 1 registers a
 * notify callback bound to the page's host. Any other kind logs the step, reports it, shows the
 * loading image, arms a 20-second timeout and sends the scan with wifiListener receiving the write
 * result.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.XMBleManager;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Wi-Fi page tasks, by kind: 1 switches the device's notifications on (the replies then come to
 * BleNotifyCallback, which asks for the scan once the key handshake is done); 0 asks the device
 * for the networks it hears (cmd 3), on first show and on pull-to-refresh.
 */
public final class WifiScanTask implements Runnable {
    public final StepView5BleConnectWifi page;
    public final int kind;

    public WifiScanTask(StepView5BleConnectWifi page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StepView5BleConnectWifi page = this.page;
        if (page.hidden) {
            return;
        }
        if (kind == 1) {
            LogFileManager.get().putBleLog("注册蓝牙通知");
            // page.host must be an AddDeviceActivity, or the cast throws.
            XMBleManager.getInstance().notify(new BleNotifyCallback((AddDeviceActivity) page.host));
            return;
        }
        LogFileManager.get().putBleLog("扫描WiFi");
        page.submitConfig(XmLogBean.getXmLogBean(0, "扫描WiFi", XmLogBean.log_step_ble_deviceStatus, ""));
        page.loadingImage.setVisibility(View.VISIBLE);
        // Removing first keeps a single pending timeout, so a refresh restarts the full 20 s wait
        // instead of leaving an earlier deadline armed.
        page.phoneWifiText.removeCallbacks(page.wifiTimeoutRunnable);
        page.phoneWifiText.postDelayed(page.wifiTimeoutRunnable, 20000L);
        XMBleManager.getInstance().scanWifiList(page.wifiListener);
    }
}
