/*
 * Base for delayed measurement work; scheduledAt marks whether a run is pending.
 */
package com.fenroto.android;

/**
 * Work of the measurement host run once after a delay: scheduledAt is the time it was scheduled
 * at, 0 when no run is pending.
 */
public abstract class DelayedRunner {
    /**
     * volatile so the thread that schedules and the thread that runs see the same value.
     */
    public volatile long scheduledAt;

    /** The delayed work. */
    public abstract void execute();
}
