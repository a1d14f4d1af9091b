/*
 * When run, the job is handed to the scheduler's delegate executor, and the calling thread blocks
 * until that inner future finishes; call then returns the job's value or throws its failure.
 */
package com.fenroto.android;

import java.util.concurrent.Callable;

/**
 * A job a TaskScheduler runs once its delay is over: the job goes to the scheduler's delegate
 * executor, and its result (or failure) becomes the result of the scheduled future.
 */
public final class ScheduledCallable implements Callable {
    public final TaskScheduler scheduler;
    public final Callable job;
    public final RequestCallback completer;

    public ScheduledCallable(TaskScheduler scheduler, Callable job, RequestCallback completer) {
        this.scheduler = scheduler;
        this.job = job;
        this.completer = completer;
    }

    @Override
    public final Object call() throws Exception {
        // get() blocks this thread. An interrupt, or an ExecutionException that wraps the job's
        // failure, propagates out of call.
        return this.scheduler.delegate.submit(this.job).get();
    }
}
