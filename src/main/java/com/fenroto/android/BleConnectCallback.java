/*
 * Handles the connection events for one add-device page; the page's type picks how its state is
 * updated. Every event is first written to the BLE log and sent with submitConfig. The result then
 * moves on through the hosting AddDeviceActivity.
 */
package com.fenroto.android;

import android.bluetooth.BluetoothGatt;
import android.view.View;

import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.BasePageView;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_add_device.page_view.StepView4BleConnect;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.callback.BleGattCallback;
import com.xm.ble.data.BleDevice;
import com.xm.ble.exception.BleException;
import com.xm.xm_log_lib.LogFileManager;

/**
 * Connection events of the device picked on an add-device page (the BLE search page, or the BLE
 * connect page of the QR branch). Connected: the device goes on to the Wi-Fi page. Failed: the
 * choice is undone so another device can be picked. Dropped later (not by the app): the bind page
 * reports the link as broken (-11).
 */
public final class BleConnectCallback extends BleGattCallback {
    public final BasePageView page;
    public final int kind;

    public BleConnectCallback(StepView3BleSearch page) {
        this.page = page;
        // The search page always uses kind 0.
        this.kind = 0;
    }

    public BleConnectCallback(StepView4BleConnect page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    private AddDeviceActivity activity() {
        return (AddDeviceActivity) page.host;
    }

    @Override
    public final void onStartConnect() {
        LogFileManager.get().putBleLog("开始连接蓝牙");
    }

    @Override
    public final void onConnectFail(BleDevice bleDevice, BleException exception) {
        // A null exception gives an empty reason; otherwise the description and the code are
        // joined.
        String reason = exception == null ? "" : exception.getDescription() + " code:" + exception.getCode();
        LogFileManager.get().putBleLog("连接蓝牙失败：" + reason);
        page.submitConfig(XmLogBean.getXmLogBean(0, "连接蓝牙失败", XmLogBean.log_step_ble_deviceStatus, reason));
        if (page instanceof StepView3BleSearch) {
            StepView3BleSearch search = (StepView3BleSearch) page;
            // Message 10 is dropped from the page's handler, so nothing queued for that attempt
            // still fires.
            search.handler.removeMessages(10);
            search.connectingDevice = null;
            search.selectedIndex = -1;
            // The index is reset before the redraw, so no row stays marked as picked.
            search.deviceAdapter.notifyDataSetChanged();
            search.retryText.setText(R.string.text_connect_fail);
            search.retryButton.setVisibility(View.VISIBLE);
        } else {
            StepView4BleConnect connect = (StepView4BleConnect) page;
            // The connect page only marks itself not connected and shows the failure text.
            connect.bleConnected = false;
            connect.stateText.setText(R.string.text_connect_fail);
        }
    }

    @Override
    public final void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        LogFileManager.get().putBleLog("连接蓝牙成功");
        page.submitConfig(XmLogBean.getXmLogBean(0, "连接蓝牙成功", XmLogBean.log_step_ble_deviceStatus, bleDevice.getName()));
        // A hidden page still logs the connection but does not advance.
        if (page.hidden) {
            return;
        }
        if (page instanceof StepView3BleSearch) {
            ((StepView3BleSearch) page).handler.removeMessages(10);
        } else {
            ((StepView4BleConnect) page).bleConnected = true;
        }
        // The device goes to the activity before the page moves on with goNext.
        activity().deliverStepResult(bleDevice);
        page.goNext();
    }

    @Override
    public final void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        LogFileManager.get().putBleLog("蓝牙断开：" + isActiveDisConnected + " status:" + status);
        page.submitConfig(XmLogBean.getXmLogBean(0, "蓝牙断开", XmLogBean.log_step_ble_deviceStatus, "active:" + isActiveDisConnected + " status:" + status));
        // A disconnect that the app started itself is ignored, so closing the link on purpose does
        // not report an error.
        if (!isActiveDisConnected) {
            activity().startConnectingDelayed(-11, "ble disconnected");
        }
    }
}
