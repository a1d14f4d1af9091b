/*
 * Runs on the worker. It casts the tracker's handler to MeasurementHost, passes the pause time to
 * the host's router after MeasurementHost.check, then logs the screen's name.
 */
package com.fenroto.android;

/**
 * Logs, on the worker, how long a screen was shown before its activity paused.
 */
public final class ScreenPauseTask implements Runnable {
    public final ScreenTracker tracker;
    public final ScreenInfo screen;
    public final long pausedAt;

    public ScreenPauseTask(ScreenTracker tracker, ScreenInfo screen, long pausedAt) {
        this.tracker = tracker;
        this.screen = screen;
        this.pausedAt = pausedAt;
    }

    @Override
    public final void run() {
        // Throws ClassCastException if handler is of any other type.
        MeasurementHost host = (MeasurementHost) this.tracker.handler;
        RouterHolder router = host.router;
        MeasurementHost.check(router);
        router.onPause(this.pausedAt);
        host.diagnostics.verbose.logArg(this.screen.name, "Screen paused");
    }
}
