/*
 * Tracks foreground spans from elapsed-realtime stamps. onResume marks the start, and onPause adds
 * the span since then to engagementTime. Both record the time as sessionTracker's last activity.
 * Calls must alternate resume and pause for the total to be right.
 */
package com.fenroto.android;

/**
 * Follows the app's sessions: when the app came to the front and how long it was engaged.
 */
public final class RouterHolder extends MeasurementComponent {
    public final SessionTimer sessionTracker = new SessionTimer();
    /** Elapsed time of the last resume, 0 while in the background. */
    public long resumedAt;
    /** Engaged time summed over the resumed spans. */
    public long engagementTime;

    public RouterHolder(MeasurementHost host) {
        super(host);
    }

    /** The app came to the front. */
    public final void onResume(long elapsedRealtime) {
        // A second resume without a pause overwrites the start, so the earlier span is lost.
        this.resumedAt = elapsedRealtime;
        this.sessionTracker.touch(elapsedRealtime);
    }

    /** The app went to the background: the span since the resume counts as engaged. */
    public final void onPause(long elapsedRealtime) {
        // Example: a resume at 5000 and a pause at 8000 add 3000. Zeroing the start makes a
        // repeated pause add nothing, and a resume stamped exactly 0 is likewise not counted.
        if (this.resumedAt != 0L) {
            this.engagementTime += elapsedRealtime - this.resumedAt;
            this.resumedAt = 0L;
        }
        this.sessionTracker.touch(elapsedRealtime);
    }

    /** The time of the session's last activity. */
    public static final class SessionTimer {
        public long lastActive;

        public final void touch(long elapsedRealtime) {
            this.lastActive = elapsedRealtime;
        }

        /** Starts counting again, as for a new session. */
        public final void reset() {
            // Zero stands for no recorded activity.
            this.lastActive = 0L;
        }
    }
}
