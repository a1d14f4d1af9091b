/*
 * Abstract hooks for indications on one characteristic, built on KeyedHandler like the other
 * operation callbacks. onCharacteristicChanged receives each raw indicated value.
 */
package com.xm.ble.callback;

import com.xm.ble.KeyedHandler;
import com.xm.ble.exception.BleException;

/**
 * Indications of one characteristic: enabled, failed, and each value the device indicates.
 */
public abstract class BleIndicateCallback extends KeyedHandler {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
