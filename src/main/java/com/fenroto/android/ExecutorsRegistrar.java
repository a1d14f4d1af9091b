/*
 * Holds three scheduled thread pools made on first use; their threads are daemons named after the
 * pool and set to the pool's priority as they start.
 */
package com.fenroto.android;

import android.os.Process;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The shared executors of the Firebase components, made on first use: BACKGROUND for CPU work,
 * LITE for short tasks, BLOCKING for disk and network.
 */
public final class ExecutorsRegistrar {
    /**
     * At least two threads even on a single-core device; LITE uses one per core and BLOCKING a
     * fixed four.
     */
    public static final LazyValue BACKGROUND = new LazyValue(() -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory("Firebase Background", Process.THREAD_PRIORITY_BACKGROUND)));
    public static final LazyValue LITE = new LazyValue(() -> Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), factory("Firebase Lite", Process.THREAD_PRIORITY_DEFAULT)));
    public static final LazyValue BLOCKING = new LazyValue(() -> Executors.newScheduledThreadPool(4, factory("Firebase Blocking", Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_LESS_FAVORABLE)));

    private static ThreadFactory factory(String prefix, int priority) {
        return runnable -> {
            Thread thread = new Thread(() -> {
                // The priority is set inside the new thread because the one-argument
                // Process.setThreadPriority acts on the calling thread.
                Process.setThreadPriority(priority);
                runnable.run();
            }, prefix + " Thread");
            // Daemon threads do not keep the JVM alive once only they remain.
            thread.setDaemon(true);
            return thread;
        };
    }
}
