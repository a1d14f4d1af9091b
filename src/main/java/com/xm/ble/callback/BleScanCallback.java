/*
 * Adapts ScanListener for scan callers by giving onLeScan an empty body. A subclass then has to
 * supply only onScanFinished and whatever ScanListener itself declares.
 */
package com.xm.ble.callback;

import com.xm.ble.ScanListener;
import com.xm.ble.data.BleDevice;

import java.util.List;

/**
 * Scan events: started (false when a scan was already running), each device found once, and the
 * end of the scan with what was found (null when the platform scan failed).
 */
public abstract class BleScanCallback implements ScanListener {

    /** Every advertisement, repeats included; most callers only want onScanning. */
    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
