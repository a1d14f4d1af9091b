/*
 * A single process-wide timer for the snackbar now shown. show makes a callback current and posts
 * its timeout. pauseTimeout removes the timeout, restoreTimeout posts it again, and onDismissed
 * clears the current bar. Every method compares its argument with current by identity, so a bar
 * that is no longer current cannot touch another bar's timer. When the timeout fires, current is
 * told to dismiss with event 2.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the timeout of the top snackbar being shown (the snackbar manager of easysnackbar): the
 * bar is dismissed once its duration has run, unless the timeout is paused while the user
 * touches it.
 */
public final class JsScope {
    /** The snackbar side of the manager: asked to dismiss itself when its time is up. */
    public interface Callback {
        void dismiss(int event);
    }

    private static JsScope instance;
    /**
     * Bound to the main looper, so the timeout always runs on the main thread, whichever thread
     * called show.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Callback current;
    public long durationMillis;
    /**
     * Reads current when it fires, not when it was posted, so it dismisses whichever bar is
     * current at that moment.
     */
    private final Runnable timeout = () -> {
        if (current != null) {
            current.dismiss(2);
        }
    };

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized JsScope getInstance() {
        if (instance == null) {
            instance = new JsScope();
        }
        return instance;
    }

    /** Starts the timeout of callback's bar, which is now the one shown. */
    public void show(Callback callback, long durationMillis) {
        this.current = callback;
        this.durationMillis = durationMillis;
        restoreTimeout(callback);
    }

    public void pauseTimeout(Callback callback) {
        if (callback == current) {
            handler.removeCallbacks(timeout);
        }
    }

    public void restoreTimeout(Callback callback) {
        // A duration of 0 or less posts no timeout. After a pause, the full duration restarts
        // rather than the time that was left: a 3000 ms bar paused after 2000 ms gets another 3000
        // ms.
        if (callback == current && durationMillis > 0) {
            // Removing first keeps at most one pending timeout.
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, durationMillis);
        }
    }

    /** The bar of callback is gone. */
    public void onDismissed(Callback callback) {
        if (callback == current) {
            handler.removeCallbacks(timeout);
            // Clearing current makes later pause and restore calls for this callback no-ops.
            current = null;
        }
    }
}
