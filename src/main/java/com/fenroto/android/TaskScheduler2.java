package com.fenroto.android;

import java.util.concurrent.ScheduledFuture;

/**
 * Schedules tasks.
 */
public interface TaskScheduler2 {
    /**
     * @param job job to run.
     * @return future of the scheduled task.
     */
    ScheduledFuture schedule(RequestCallback job);
}
