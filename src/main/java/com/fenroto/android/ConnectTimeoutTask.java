/*
 * A Runnable that reposts itself on the add-device activity's UI handler and stops simply by not
 * reposting. Each repost waits at least 1000 ms, so a smaller timeoutDelay cannot make the polling
 * faster.
 */
package com.fenroto.android;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView6BleConnecting;

/**
 * The bind page's wait for the device to register: every timeoutDelay ms, once the Wi-Fi
 * settings have reached the device, the server is asked whether the bind token has been used.
 * After MAX_ATTEMPTS rounds without a bind the device counts as not found (-15).
 */
public final class ConnectTimeoutTask implements Runnable {
    /** Rounds before giving up: 40 rounds of 3 s make two minutes. */
    public static final int MAX_ATTEMPTS = 40;

    public final StepView6BleConnecting page;

    public ConnectTimeoutTask(StepView6BleConnecting page) {
        this.page = page;
    }

    @Override
    public final void run() {
        StepView6BleConnecting page = this.page;
        // Stops quietly when the page is hidden, paused, already bound or past state 5. Nothing
        // reposts after that, so a new task must be posted to resume.
        if (page.hidden || page.paused || page.bindSucceeded || page.currentState >= 6) {
            return;
        }
        // The counter lives on the page and is raised before the check, so with attempts starting
        // at 0 the 41st run reports the timeout.
        if (++page.attempts > MAX_ATTEMPTS) {
            page.showBindError(-15, "time out");
            return;
        }
        // Until the Wi-Fi settings are written, a round only waits.
        if (page.sendSucceeded) {
            page.queryToken(false);
        }
        ((AddDeviceActivity) page.host).uiHandler.postDelayed(this, Math.max(page.timeoutDelay, 1000));
    }
}
