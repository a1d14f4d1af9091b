/*
 * Presenter that runs a CounterTickTask every second, starting after one second. restartTimer
 * cancels any existing Timer first, so at most one stays scheduled.
 */
package com.fenroto.android;

import java.util.Timer;

public final class TimerCounter extends BasePresenter {

    public TimerCounter(Object host, KeyedCallbackMap loaderManager) {
        super(host, loaderManager);
    }

    public Timer timer;
    public final void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new CounterTickTask(this, 0), 1000L, 1000L);
    }
}
