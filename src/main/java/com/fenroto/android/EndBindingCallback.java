/*
 * Logs the outcome of writing the end-binding command over Bluetooth, such as "end binding sent
 * 1/1" on success or the exception on failure; nothing else here reacts to either result.
 */
package com.fenroto.android;

import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;

/**
 * Result of the "end binding" command written over Bluetooth when add-device is cancelled
 * (kind 0): only logged, the screen closes either way.
 */
public final class EndBindingCallback extends XMWriteCallback {
    public final int kind;

    public EndBindingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onWriteSuccess(int current, int total) {
        Logger.info("end binding sent " + current + "/" + total);
    }

    @Override
    public final void onWriteFailure(BleException exception) {
        Logger.error("end binding failed: " + exception);
    }
}
