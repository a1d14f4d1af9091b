/*
 * Adds named calls to TaskCompletionSource. All of them use the try variants, so completing twice
 * returns false instead of throwing.
 */
package com.fenroto.android;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completion source of a task: the producer completes it, listeners of its task are then told.
 */
public final class TaskSourceHolder extends TaskCompletionSource<Object> {

    /** Completes the task unless it is already complete. */
    public final boolean complete(Object result) {
        return trySetResult(result);
    }

    /** Fails the task unless it is already complete; true when this call failed it. */
    public final boolean handleError(Exception error) {
        return trySetException(error);
    }

    /** Hands freshly loaded settings to whoever waits on this source. */
    public final void setSettings(Object settings) {
        // The boolean result is dropped, so a source that is already complete keeps its earlier
        // value without any sign.
        trySetResult(settings);
    }
}
