/*
 * Abstract result hooks for one signal-strength read, built on KeyedHandler. Success carries the
 * value as an int.
 */
package com.xm.ble.callback;

import com.xm.ble.KeyedHandler;
import com.xm.ble.exception.BleException;

/**
 * The signal strength of a connected device, or why it could not be read.
 */
public abstract class BleRssiCallback extends KeyedHandler {

    public abstract void onRssiSuccess(int rssi);

    public abstract void onRssiFailure(BleException exception);
}
