package com.fenroto.android;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskAwaiter {
    public static final ExecutorService continuationExecutor = DensityUtils.newExecutor("awaitEvenIfOnMainThread task continuation executor");

    /**
     * Blocks the current thread until the provided {@link SettingsResult} is complete.
     *
     * <p>Returns the result of the completed {@link SettingsResult} or throws an exception if the task
     * completed with an exception.
     *
     * <p>If the task does not complete within 4 seconds, the await returns and throws
     * a {@link TimeoutException}.
     *
     * @throws InterruptedException if interrupted while waiting for task to complete
     * @throws TimeoutException when the operation takes longer than 4 seconds.
     */
    public static Object await(SettingsResult task)
            throws InterruptedException, TimeoutException {
        // The listener gets the latch and runs on continuationExecutor, not on the waiting thread.
        CountDownLatch latch = new CountDownLatch(1);
        task.addListener(continuationExecutor, new SearchListener(18, latch));
        // Whether this wait timed out is ignored. The task's state decides, so a task that
        // finishes just after 4 seconds still returns its result.
        latch.await(4, TimeUnit.SECONDS);

        // Checks run in order: success, cancellation, failure with an exception, then timeout.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        }
        throw new TimeoutException();
    }

}
