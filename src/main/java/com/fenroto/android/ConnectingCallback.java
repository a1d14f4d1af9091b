/*
 * BLE write callback for the bind page. Success is reported per packet, and only the last one,
 * where current equals total, sets the page's sendSucceeded, which ConnectTimeoutTask checks
 * before it polls. A failure writes a Bluetooth log line, submits a step log with the error's
 * description and code, and shows error -11.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Write result of the Wi-Fi settings (cmd 1) the bind page sends the device. Once every packet
 * is written the page starts asking the cloud whether the device has registered; a write that
 * fails means the Bluetooth link is broken (-11).
 */
public final class ConnectingCallback extends XMWriteCallback {
    public final StepView6BleConnecting page;
    public final int kind;

    public ConnectingCallback(StepView6BleConnecting page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onWriteSuccess(int current, int total) {
        // Only the final packet, e.g. 3 of 3, sets the flag; earlier packets do nothing.
        if (current == total) {
            LogFileManager.get().putBleLog("配置WiFi指令已发送");
            page.sendSucceeded = true;
        }
    }

    @Override
    public final void onWriteFailure(BleException exception) {
        LogFileManager.get().putBleLog("配置WiFi指令发送失败：" + exception.getDescription());
        page.submitConfig(XmLogBean.getXmLogBean(0, "配置WiFi失败", XmLogBean.log_step_ble_deviceStatus,
                exception.getDescription() + " code:" + exception.getCode()));
        page.showBindError(-11, exception.getDescription());
    }
}
