/*
 * A BLE write callback that carries an index fixed at construction. Its success and failure
 * overrides only read that index into a local.
 */
package com.fenroto.android;

import com.xm.ble.callback.XMWriteCallback;
import com.xm.ble.exception.BleException;

public final class WriteProgressCallback extends XMWriteCallback {

    /**
     * Set once in the constructor and read by both callbacks.
     */
    public final int index;

    public WriteProgressCallback(int i) {
        super();
        this.index = i;
    }

    private final void logWriteException(BleException exception) {
    }

    private final void reportWriteException(BleException exception) {
    }

    private final void logWriteProgress(int current, int total) {
    }

    private final void reportWriteProgress(int current, int total) {
    }

    @Override
    public final void onWriteFailure(BleException exception) {
        int index = this.index;
    }

    @Override
    public final void onWriteSuccess(int current, int total) {
        int index = this.index;
    }
}
