/*
 * Wraps DeviceControl.connect(0) as a Runnable, so it can be handed to an executor or posted to
 * run later.
 */
package com.fenroto.android;

/**
 * Runnable of DeviceControl (kind 14): starts the MQTT connection.
 */
public final class FuturesBlurWithoutBitmap implements Runnable {
    public final int kind;
    public final DeviceControl control;

    public FuturesBlurWithoutBitmap(int kind, DeviceControl control) {
        this.kind = kind;
        this.control = control;
    }

    @Override
    public final void run() {
        this.control.connect(0);
    }
}
