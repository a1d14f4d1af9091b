/*
 * Last resort for errors: each one is printed, then passed to the current thread's handler.
 */
package com.fenroto.android;

/**
 * The last stop of errors that no subscriber handles: printed, then handed to the current thread's
 * uncaught-exception handler.
 */
public final class RxPlugins {
    public static void onError(Throwable error) {
        if (error == null) {
            // A null error is replaced, so the handler always receives a Throwable.
            error = new NullPointerException("onError called with null.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group, so it returns null
        // only for a thread that has ended; the error is then only printed.
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
