/*
 * Runs SDK tasks on one pool of at most four threads. Extra tasks wait in an unbounded queue, so
 * execute does not reject tasks while the pool is running. Idle threads exit after 30 seconds, so
 * the pool can shrink to none.
 */
package com.xm.sdk;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Shared worker pool of the SDK; a queued task can be withdrawn before it starts. */
public final class ThreadPoolHelper {
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    static {
        // Applies the 30-second keep-alive to the four core threads as well.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private ThreadPoolHelper() {
    }

    public static void execute(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }

    public static void removeTask(Runnable task) {
        if (task != null) {
            // Removes the task only while it is still queued. A task that has already started
            // keeps running.
            EXECUTOR.remove(task);
        }
    }
}
