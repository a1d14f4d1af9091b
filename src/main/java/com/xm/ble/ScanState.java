/*
 * Tracks whether BleScanner may start a scan; only STATE_IDLE allows one.
 */
package com.xm.ble;

public enum ScanState
{

	STATE_IDLE(-1),
	STATE_SCANNING(1);

	private int value = 0;
	private ScanState(int value) {
		this.value = value;
	}
}
