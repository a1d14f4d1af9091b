/*
 * Abstract hooks for the reply channel, built on KeyedHandler. Success and failure of enabling it
 * must be implemented, while the byte[] hook has an empty default, so raw messages can be ignored.
 */
package com.xm.ble.callback;

import com.xm.ble.KeyedHandler;
import com.xm.ble.exception.BleException;

/**
 * Notifications of the device's reply channel: enabled (after the security handshake), failed,
 * and each whole message received (joined from its packets and decrypted).
 */
public abstract class XMBleNotifyCallback extends KeyedHandler {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** A whole message as bytes; subclasses that only want parsed messages leave it alone. */
    public void onBleSignalReception(byte[] data) {
    }
}
