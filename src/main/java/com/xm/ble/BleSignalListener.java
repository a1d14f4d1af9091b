/*
 * Subclasses implement three callbacks; BluetoothCore.notify hands such a listener to the
 * connection, or calls onNotifyFailure on it directly when the device has no connection.
 */
package com.xm.ble;

import com.xm.ble.exception.BleException;

/**
 * Raw notifications of one characteristic: enabled, failed, and each packet as it arrives.
 */
public abstract class BleSignalListener extends KeyedHandler {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
