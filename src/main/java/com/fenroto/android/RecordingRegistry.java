/*
 * Keeps a shared list of workers under that list's own lock, and starts each Runnable on a new
 * thread named after its class.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * The running media workers (decode loops, recording track callbacks): registering one adds it to
 * the list and, when it is a Runnable, starts it on its own thread. A worker's loop ends through
 * its own flag; removing it from the list only forgets it.
 */
public final class RecordingRegistry {
    public static final ArrayList registered = new ArrayList();

    public static void register(Object worker) {
        synchronized (registered) {
            registered.add(worker);
        }
        if (worker instanceof Runnable) {
            // The thread starts outside the lock and takes its name from the simple class name,
            // such as RecordingListener.
            new Thread((Runnable) worker, worker.getClass().getSimpleName()).start();
        }
    }
}
