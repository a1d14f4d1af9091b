/*
 * A Runnable that calls setBindState(0, code) on the step page. It keeps no other state, so
 * posting it twice sets the same state twice.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

/**
 * Posted on the binding page's view once the camera has answered the Wi-Fi settings: shows the
 * page's "connecting" state, logging the step code it was made with.
 */
public final class ConnectingStepTask implements Runnable {
    public final StepView6BleConnecting step;
    public final int code;

    public ConnectingStepTask(StepView6BleConnecting step, int code) {
        this.step = step;
        this.code = code;
    }

    @Override
    public final void run() {
        step.setBindState(0, code);
    }
}
