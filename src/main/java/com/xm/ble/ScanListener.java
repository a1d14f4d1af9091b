/*
 * Receives the outcome of a scan start and each device found while scanning.
 */
package com.xm.ble;

import com.xm.ble.data.BleDevice;

public interface ScanListener
{

	void onScanStarted(boolean success);

	void onScanning(BleDevice bleDevice);

}
