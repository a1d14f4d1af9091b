/*
 * Base for jobs that pair an executor with their request. Subclasses implement execute, report
 * through the monitor callback, and may throw TaskCancelledException.
 */
package com.fenroto.android;

import java.util.concurrent.ExecutorService;

/**
 * A zip job (extract, add) run on an executor of its own: execute does the work for the request
 * and reports its progress to the monitor; the executor is shut down once it ends.
 */
public abstract class TaskWorker {
    public final ExecutorService executor;
    public final Object request;

    public TaskWorker(ExecutorService executor, Object request) {
        this.executor = executor;
        this.request = request;
    }

    public abstract void execute(BaseCallback monitor, Object request) throws TaskCancelledException;
}
