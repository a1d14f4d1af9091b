/*
 * Keeps one cached thread pool and runs Runnables on it, keyed by the Runnable object itself so
 * the same task is never queued twice; it also keeps a list of registered listener objects.
 * execute and its aliases submit a wrapper whose finally always calls finish, so the map holds
 * only work that is queued or running. attach reserves a key with no Future, which blocks later
 * starts, and cancel or stop remove the entry and interrupt the run. All map access locks on
 * tasks, and all list access locks on listeners.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the app's background tasks on a shared pool. A task is known by its Runnable: running it
 * again while it is still queued or running does nothing, and cancel/stop drop it (a task already
 * running is interrupted). Also keeps the lifecycle listeners that screens register while open.
 */
public final class ConnectionManager {
    /**
     * A cached pool makes a new thread whenever none is idle, so submitted tasks do not wait
     * behind each other.
     */
    public static final ExecutorService pool = Executors.newCachedThreadPool();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The tasks queued or running, by task. */
    public static final HashMap<Runnable, Future<?>> tasks = new HashMap<>();
    public static final ArrayList<Object> listeners = new ArrayList<>();

    /** Runs task on the pool unless it is queued or running already. */
    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }
        synchronized (tasks) {
            Future<?> running = tasks.get(task);
            // An entry with a null Future comes from attach and also blocks the start; only an
            // entry whose Future is done is replaced.
            if (tasks.containsKey(task) && (running == null || !running.isDone())) {
                return;
            }
            // Submitting and storing happen under the lock, and the wrapper's finish needs the
            // same lock, so finish can only remove the entry after it was put.
            tasks.put(task, pool.submit(() -> {
                try {
                    task.run();
                } finally {
                    finish(task);
                }
            }));
        }
    }

    public static void apply(Runnable task) {
        execute(task);
    }

    public static void schedule(Runnable task) {
        execute(task);
    }

    public static void start(Runnable task) {
        execute(task);
    }

    public static void handle(Runnable task) {
        execute(task);
    }

    /** Keeps task in the running set, so a later start of it waits for finish. */
    public static void attach(Runnable task) {
        synchronized (tasks) {
            if (task != null && !tasks.containsKey(task)) {
                tasks.put(task, null);
            }
        }
    }

    /** Forgets task without stopping it: it may be run again. */
    public static void finish(Runnable task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /** Drops task: it will not start, and a running one is interrupted. */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        // Also drops any pending posts of this Runnable to the main-thread handler.
        mainHandler.removeCallbacks(task);
        synchronized (tasks) {
            Future<?> future = tasks.remove(task);
            if (future != null) {
                // Passing true interrupts the worker if the task is running. A task still queued
                // never starts, so its finish never runs, and its entry is already gone.
                future.cancel(true);
            }
        }
    }

    public static void stop(Runnable task) {
        cancel(task);
    }

    public static void register(Object listener) {
        synchronized (listeners) {
            // Duplicates (by equals) and null are ignored, so a listener registered twice needs
            // only one unregister.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregister(Object listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
