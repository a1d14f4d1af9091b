/*
 * Deferred UI step holding the activity, the page, an error code and a message. When run, it shows
 * the error on the page unless the screen is gone.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

/**
 * Shows a bind failure on the bind page once the pager has moved to it (see
 * AddDeviceActivity.startConnectingDelayed): -11 the Bluetooth link broke, -15 the device was not
 * found in time.
 */
public final class StartConnectingRunnable implements Runnable {
    public final AddDeviceActivity activity;
    public final StepView6BleConnecting page;
    public final int code;
    public final String message;
    public final int kind;

    public StartConnectingRunnable(AddDeviceActivity activity, StepView6BleConnecting page, int code, String message, int kind) {
        this.activity = activity;
        this.page = page;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Skips the error when the activity is destroyed or the page is paused, so a late run does
        // not touch a dead or hidden page.
        if (activity.isDestroyed() || page.paused) {
            return;
        }
        page.showBindError(code, message);
    }
}
