/*
 * Wraps a Play services TaskCompletionSource so that the first completion wins: setResult,
 * setException and cancel all use the try variants and report whether they took effect. A separate
 * volatile canceled flag changes how the outcome reads, making a cancelled task unsuccessful with
 * no exception. onSuccessTask chains a second task, which a listener completes on the given
 * executor.
 */
package com.fenroto.android;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * A task of the in-tree Play services code (settings loads, token fetches, report sends): it
 * completes once, with a result, an exception or by being cancelled, and tells its listeners.
 * Completion and listeners are handed on to Play services' own task.
 */
public class SettingsResult {
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
    /**
     * Volatile so that listener threads see a cancel made on another thread.
     */
    public volatile boolean canceled;

    public static SettingsResult forResult(Object result) {
        SettingsResult task = new SettingsResult();
        task.setResult(result);
        return task;
    }

    public static SettingsResult forException(Exception exception) {
        SettingsResult task = new SettingsResult();
        task.setException(exception);
        return task;
    }

    public final Task<Object> getTask() {
        return this.source.getTask();
    }

    public final boolean setResult(Object result) {
        // trySetResult returns false when the task is already complete, so a second completion is
        // ignored rather than throwing.
        return this.source.trySetResult(result);
    }

    public final boolean setException(Exception exception) {
        return this.source.trySetException(exception);
    }

    /** Cancels the task unless it already completed. */
    public final boolean cancel() {
        if (getTask().isComplete()) {
            return false;
        }
        // The flag is set before the exception, so a listener woken by that exception already sees
        // canceled and reads the task as cancelled.
        this.canceled = true;
        return this.source.trySetException(new java.util.concurrent.CancellationException());
    }

    public final boolean isComplete() {
        return getTask().isComplete();
    }

    public final boolean isSuccessful() {
        return !this.canceled && getTask().isSuccessful();
    }

    public final Object getResult() {
        // Task.getResult throws when the task failed or has not completed, so check isSuccessful
        // first.
        return getTask().getResult();
    }

    public final Exception getException() {
        return this.canceled ? null : getTask().getException();
    }

    /** The status code of a failed Play services call, or 0. */
    public final Object getCode() {
        Exception exception = getException();
        // For a cancelled task getException is null, so the code reads 0; the int is boxed into
        // the returned Object.
        return exception instanceof ApiException ? ((ApiException) exception).getStatusCode() : 0;
    }

    /** Tells listener, on executor, once the task completes (at once if it already has). */
    public final SettingsResult addListener(Executor executor, OnCompleteListener<Object> listener) {
        getTask().addOnCompleteListener(executor, listener);
        return this;
    }

    /** Once this task succeeds, runs next on executor; the returned task completes with its result. */
    public final SettingsResult onSuccessTask(Executor executor, Parser next) {
        SettingsResult result = new SettingsResult();
        addListener(executor, task -> {
            if (!isSuccessful()) {
                // A cancelled source has no exception to pass on, so a new CancellationException
                // is set on the chained task instead.
                result.setException(getException() != null ? getException() : new java.util.concurrent.CancellationException());
                return;
            }
            // next receives the source task's result, and whatever it returns becomes the chained
            // task's result.
            result.setResult(next.sendCachedReports(task.getResult()));
        });
        return result;
    }
}
