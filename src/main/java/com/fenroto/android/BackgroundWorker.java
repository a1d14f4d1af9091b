/*
 * Runs crash-reporting work on one daemon thread, so tasks never overlap and run in the order they
 * were submitted. enqueue gives no result back and only logs failures. submitTask returns a
 * SettingsResult that the worker later fills with the value or the exception.
 */
package com.fenroto.android;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread crash reporting does its file work on: tasks run one at a time,
 * in the order they were given.
 */
public final class BackgroundWorker {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        // The daemon flag lets the process exit without waiting for queued tasks.
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the task after those given before it; a failure is logged and dropped. */
    public final void enqueue(Callable task) {
        this.executor.execute(() -> {
            try {
                task.call();
            } catch (Exception e) {
                // The failure is caught here, so it is only logged and the tasks queued after it
                // still run.
                Log.e("FirebaseCrashlytics", "Background task failed", e);
            }
        });
    }

    /** Runs the task after those given before it; the result tells its value or its failure. */
    public final SettingsResult submitTask(Callable task) {
        SettingsResult result = new SettingsResult();
        this.executor.execute(() -> {
            try {
                // The result is filled on the worker thread after the call returns, so the caller
                // gets it back before it holds a value.
                result.setResult(task.call());
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result;
    }
}
