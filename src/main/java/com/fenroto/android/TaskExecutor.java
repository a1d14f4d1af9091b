/*
 * post queues tasks on one background thread, so they run in the order posted. service and failed
 * are plain fields set from outside.
 */
package com.fenroto.android;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs measurement service calls one at a time off the calling thread; service is null while no
 * measurement service is connected, and failed is set once connecting gave up.
 */
public final class TaskExecutor {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public MeasurementApi service;
    public boolean failed;

    public final void post(Runnable task) {
        this.executor.execute(task);
    }
}
