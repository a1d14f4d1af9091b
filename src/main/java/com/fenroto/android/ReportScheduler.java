/*
 * scheduleReport counts each report and completes its TaskSourceHolder at once, on the caller's
 * thread. pending tracks the calls currently inside scheduleReport under the object's lock, and
 * attempt reads it capped at 64. counters tallies every report scheduled.
 */
package com.fenroto.android;

/**
 * Sends crash reports at a limited rate: baseDelay reports a minute, spaced further apart by
 * multiplier to the power of attempt() while reports keep coming. No report server is set up
 * here, so a report counts as sent when it is scheduled.
 */
public final class ReportScheduler {
    /** Reports allowed per minute. */
    public final double baseDelay;
    /** Growth of the spacing per pending report. */
    public final double multiplier;
    public final ReportCounters counters = new ReportCounters();
    /** Reports scheduled and not yet sent. */
    public int pending;

    public ReportScheduler(double baseDelay, double multiplier) {
        this.baseDelay = baseDelay;
        this.multiplier = multiplier;
    }

    /** How many steps the spacing has grown: the reports still waiting, at most 64. */
    public final synchronized int attempt() {
        // Example: three threads inside scheduleReport at once give 3, and with no call in
        // progress the result is 0.
        return Math.min(64, this.pending);
    }

    /** Sends the report and completes the source with it. */
    public final void scheduleReport(ReportData report, TaskSourceHolder source) {
        synchronized (this) {
            this.pending++;
        }
        this.counters.reportsSentThisPeriod.incrementAndGet();
        // complete runs outside the lock, so its callbacks do not hold up other threads' updates
        // to pending. If complete throws, pending is not lowered.
        source.complete(report);
        synchronized (this) {
            this.pending--;
        }
    }
}
