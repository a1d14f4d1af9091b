/*
 * Stores a scheduled executor for timing and a delegate for running the work; this class itself
 * does no scheduling.
 */
package com.fenroto.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Firebase's delegating scheduler: the scheduled executor only keeps time, the work itself runs
 * on the delegate executor.
 */
public final class TaskScheduler {
    public final ExecutorService delegate;
    public final ScheduledExecutorService executor;

    public TaskScheduler(ExecutorService delegate, ScheduledExecutorService executor) {
        this.delegate = delegate;
        this.executor = executor;
    }
}
