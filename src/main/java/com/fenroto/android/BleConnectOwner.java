/*
 * Wraps one BLE connect step page so BleConnectRunnable can reach it. The page reference is fixed
 * at construction.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView4BleConnect;

/**
 * Holds the Bluetooth connect step whose animation and state text BleConnectRunnable updates.
 */
public final class BleConnectOwner {
    public final StepView4BleConnect stepView;

    public BleConnectOwner(StepView4BleConnect stepView) {
        this.stepView = stepView;
    }
}
