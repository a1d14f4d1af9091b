/*
 * Feeds the BLE search page from the scan. The page's device list is updated, the adapter is
 * refilled from that list, and the result views are shown or hidden. When the scan ends, the retry
 * state is left only when no connection is in progress.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_add_device.R;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_mqtt.bean.XmLogBean;
import com.xm.ble.data.BleDevice;
import com.xm.xm_log_lib.LogFileManager;

import java.util.List;

/**
 * Scan results of the BLE search page: each named device is listed once, and a scan that ends
 * (or cannot start) with nothing listed leaves the retry button.
 */
public final class BleScanCallback extends com.xm.ble.callback.BleScanCallback {
    public final StepView3BleSearch page;

    public BleScanCallback(StepView3BleSearch page) {
        this.page = page;
    }

    @Override
    public final void onScanStarted(boolean success) {
        LogFileManager.get().putBleLog("开始扫描蓝牙：" + success);
        page.submitConfig(XmLogBean.getXmLogBean(0, "扫描蓝牙", XmLogBean.log_step_ble_scan, "start:" + success));
        if (!success) {
            // A scan that fails to start resets the page at once, because no results will follow.
            page.resetScanUi();
        }
    }

    @Override
    public final void onScanning(BleDevice bleDevice) {
        // Devices with no name are never listed.
        if (bleDevice == null || bleDevice.getName() == null) {
            return;
        }
        // The search is linear and compares keys, so a device seen again, such as one that keeps
        // advertising, is added only once.
        for (Object listed : page.deviceList) {
            if (bleDevice.getKey().equals(((BleDevice) listed).getKey())) {
                return;
            }
        }
        page.submitConfig(XmLogBean.getXmLogBean(0, "扫描到蓝牙", XmLogBean.log_step_ble_scan, bleDevice.getName()));
        page.deviceList.add(bleDevice);
        // The whole list is handed over again after each addition.
        page.deviceAdapter.setData(page.deviceList);
        page.selectDevicesText.setVisibility(View.VISIBLE);
        page.notFoundText.setVisibility(View.GONE);
        page.errorLayout.setVisibility(View.GONE);
        page.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onScanFinished(List<BleDevice> scanResultList) {
        LogFileManager.get().putBleLog("扫描蓝牙结束：" + page.deviceList.size());
        page.submitConfig(XmLogBean.getXmLogBean(0, "扫描蓝牙结束", XmLogBean.log_step_ble_scan, "size:" + page.deviceList.size()));
        // While a connection is in progress the page is left alone, and the connect callback
        // drives it.
        if (page.connectingDevice == null) {
            if (page.deviceList.isEmpty()) {
                // The failure text is set only when nothing was found; resetScanUi runs either
                // way.
                page.retryText.setText(R.string.text_scanning_faile);
            }
            page.resetScanUi();
        }
    }
}
