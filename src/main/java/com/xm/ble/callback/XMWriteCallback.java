/*
 * Abstract write result hooks built on KeyedHandler. A command sent as three packets reports
 * current 1, 2 and 3, each with total 3.
 */
package com.xm.ble.callback;

import com.xm.ble.KeyedHandler;
import com.xm.ble.exception.BleException;

/**
 * Outcome of one command written to the device: a success per packet written (current of total,
 * both counted from 1) or a failure.
 */
public abstract class XMWriteCallback extends KeyedHandler {

    public abstract void onWriteSuccess(int current, int total);

    public abstract void onWriteFailure(BleException exception);
}
