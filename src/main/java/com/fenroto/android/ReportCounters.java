/*
 * ReportScheduler increments this for every report it schedules, and AtomicInteger keeps
 * concurrent increments from being lost.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the reports sent in the current rate period.
 */
public final class ReportCounters {
    public final AtomicInteger reportsSentThisPeriod = new AtomicInteger();
}
