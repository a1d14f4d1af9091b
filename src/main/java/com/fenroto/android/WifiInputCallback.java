/*
 * Reacts to the outcome of a BLE write. Success is only logged, once the last packet has gone out.
 * Failure is logged, reported through the page's submitConfig, and then ends in resetConnection.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Write result of "enter Wi-Fi again" (cmd 8) sent by the bind page's retry. The device answers
 * with cmd 8 and the flow goes back to the Wi-Fi page; if the request cannot be written the page
 * starts over from the search instead.
 */
public final class WifiInputCallback extends XMWriteCallback {
    public final StepView6BleConnecting page;
    public final int kind;

    public WifiInputCallback(StepView6BleConnecting page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public final void onWriteSuccess(int current, int total) {
        // The callback can fire per packet; current equals total only on the last one, so the log
        // line is written once per request.
        if (current == total) {
            LogFileManager.get().putBleLog("重新输入WiFi指令已发送");
        }
    }

    @Override
    public final void onWriteFailure(BleException exception) {
        LogFileManager.get().putBleLog("重新输入WiFi指令发送失败：" + exception.getDescription());
        page.submitConfig(XmLogBean.getXmLogBean(0, "重新输入WiFi失败", XmLogBean.log_step_ble_deviceStatus,
                exception.getDescription() + " code:" + exception.getCode()));
        // The reset comes after submitConfig, so the failure is recorded before the page starts
        // over.
        page.resetConnection();
    }
}
