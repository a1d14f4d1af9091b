/*
 * Records times on the elapsed-realtime clock: onTimeout treats each call as a resume and stores
 * the span since the resume before it, and update stores the pause time.
 */
package com.fenroto.android;

/**
 * Follows the time the app spends in front: each resume closes the idle span before it.
 */
public final class ExposureTracker extends MeasurementComponent implements TimeoutReceiver {
    /** Elapsed time of the last resume, 0 before the first. */
    public long resumedAt;
    /** Elapsed time spent between the last two resumes. */
    public long idleSpan;
    /** Elapsed time of the last pause. */
    public long pausedAt;

    public ExposureTracker(MeasurementHost host) {
        super(host);
    }

    @Override
    public final void onTimeout(long elapsedRealtime) {
        // The first resume has no earlier one, so idleSpan is left as it is; resumes at 1000 and
        // then 4000 give an idleSpan of 3000.
        if (this.resumedAt != 0L) {
            this.idleSpan = elapsedRealtime - this.resumedAt;
        }
        this.resumedAt = elapsedRealtime;
    }

    /** An activity paused at the given elapsed time. */
    public final void update(long elapsedRealtime) {
        this.pausedAt = elapsedRealtime;
    }
}
