/*
 * Handles the result of writing the scan request over BLE. Success on the last packet is only
 * logged. A failure is logged, reported through submitConfig, and then queues the page's
 * timeoutRunnable at once.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Write result of the Wi-Fi page's scan request. Once all of it is written the device's list
 * comes as notifications; a failed write ends the wait at once.
 */
public final class WifiListener extends XMWriteCallback {
    public final StepView5BleConnectWifi page;
    public final int kind;

    public WifiListener(StepView5BleConnectWifi page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onWriteSuccess(int current, int total) {
        if (current == total) {
            LogFileManager.get().putBleLog("扫描WiFi指令已发送");
        }
    }

    @Override
    public final void onWriteFailure(BleException exception) {
        LogFileManager.get().putBleLog("扫描WiFi指令发送失败：" + exception.getDescription());
        page.submitConfig(XmLogBean.getXmLogBean(0, "扫描WiFi失败", XmLogBean.log_step_ble_deviceStatus,
                exception.getDescription() + " code:" + exception.getCode()));
        // post queues timeoutRunnable on the view's thread right away, instead of after the usual
        // wait, so the page gives up as soon as the write fails.
        page.post(page.timeoutRunnable);
    }
}
