/*
 * Tasks go to one main-looper Handler, so they run in posting order on the main thread. remove
 * cancels every pending post of that same Runnable instance, and null tasks are ignored by both
 * methods.
 */
package com.xm.ble;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs queued BLE writes one after the other on the main thread, where the GATT callbacks also
 * arrive; a task not yet run can be taken out again.
 */
public final class TaskQueue {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TaskQueue() {
    }

    public static void enqueue(Runnable task) {
        if (task != null) {
            HANDLER.post(task);
        }
    }

    public static void remove(Runnable task) {
        if (task != null) {
            HANDLER.removeCallbacks(task);
        }
    }
}
