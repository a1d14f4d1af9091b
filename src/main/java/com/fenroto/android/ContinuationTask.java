/*
 * Pairs a continuation step with the SettingsResult it completes. The same object also serves as
 * an Executor that runs commands inline and as a FailureHandler that forwards failures into that
 * result.
 */
package com.fenroto.android;

import java.util.concurrent.Executor;

/**
 * The next step of a task chain: when the previous task (a SettingsResult) completes, continuation
 * turns it into the value, or the next task, that completes result; a failure of that next task
 * fails result too. Made without a step, it is the executor that runs a continuation at once on
 * the calling thread.
 */
public final class ContinuationTask implements Executor, FailureHandler {
    /** Turns a completed task into the next value or task. */
    public interface Step {
        Object then(SettingsResult task) throws Exception;
    }

    public final Step continuation;
    public final SettingsResult result;

    public ContinuationTask() {
        this(null);
    }

    public ContinuationTask(Step continuation) {
        this.continuation = continuation;
        // Each instance owns a new result that is not yet completed.
        this.result = new SettingsResult();
    }

    @Override
    public final void execute(Runnable command) {
        // Runs the command on the caller's thread before returning, with no queue and no thread
        // switch.
        command.run();
    }

    @Override
    public final void onFailure(Exception e) {
        result.setException(e);
    }
}
