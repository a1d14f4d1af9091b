/*
 * Abstract result hooks for a single characteristic read, built on KeyedHandler. Success carries
 * the raw bytes.
 */
package com.xm.ble.callback;

import com.xm.ble.KeyedHandler;
import com.xm.ble.exception.BleException;

/**
 * The value of one characteristic read, or why it could not be read.
 */
public abstract class BleReadCallback extends KeyedHandler {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
