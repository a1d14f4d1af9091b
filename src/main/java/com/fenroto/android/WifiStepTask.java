/*
 * Runnable for the Wi-Fi page in which only kind 3 does anything: it pushes wifiList into
 * wifiAdapter.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.page_view.StepView5BleConnectWifi;

/**
 * Main-thread step of the Wi-Fi page of BLE set-up, by kind: 3 shows the networks the camera
 * has reported so far in the page's list.
 */
public final class WifiStepTask implements Runnable {
    public final StepView5BleConnectWifi step;
    public final int kind;

    public WifiStepTask(StepView5BleConnectWifi step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Before the adapter exists nothing is shown; any other kind is ignored.
        if (this.kind == 3 && this.step.wifiAdapter != null) {
            this.step.wifiAdapter.setData(this.step.wifiList);
        }
    }
}
