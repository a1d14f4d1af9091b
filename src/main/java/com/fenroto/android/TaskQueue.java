/*
 * Owns a single-threaded executor whose thread factory records the thread it creates in worker, so
 * checkOnThread can tell whether a call runs on that thread.
 */
package com.fenroto.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The measurement worker thread: tasks submitted run on it one at a time, in order.
 */
public final class TaskQueue {
    public volatile Thread worker;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Measurement Worker");
        // worker is volatile because it is written on the thread that submits the first task and
        // read from any caller.
        this.worker = thread;
        return thread;
    });

    public final void submit(Runnable task) {
        this.executor.execute(task);
    }

    /** Refuses a call made from any thread but the worker. */
    public final void checkOnThread() {
        // Before the first submit no thread exists, so worker is null and every call fails this
        // check.
        if (Thread.currentThread() != this.worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
