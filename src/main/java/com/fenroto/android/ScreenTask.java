/*
 * Reads the tracker's current activity and screen when it runs, not when it was posted, so it logs
 * whatever is current by then.
 */
package com.fenroto.android;

/**
 * Logs, on the worker, the screen now shown: mode 1 when an activity other than the last one
 * resumed, mode 0 when the pending screen became the current one.
 */
public final class ScreenTask implements Runnable {
    public final ScreenTracker tracker;
    public final int mode;

    public ScreenTask(ScreenTracker tracker, int mode) {
        this.tracker = tracker;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MeasurementHost host = (MeasurementHost) this.tracker.handler;
        ScreenInfo screen = this.tracker.currentScreen;
        // Mode 1 logs the activity's class name, or null when no activity is current. Every other
        // mode logs the current screen's name and id.
        if (this.mode == 1) {
            host.diagnostics.verbose.log(this.tracker.currentActivity == null ? null : this.tracker.currentActivity.getClass().getName(), "Activity resumed");
        } else if (screen != null) {
            host.diagnostics.verbose.logArgs(screen.name, "Screen shown, id", screen.id);
        }
    }
}
