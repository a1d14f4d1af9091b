/*
 * Pairs a bar's duration with a weak handle to its callback, so the manager can match records to
 * callbacks by identity.
 */
package com.fenroto.android;

import java.lang.ref.WeakReference;

/** A bar waiting for, or holding, the screen: how long it stays and its handle. */
public final class SnackbarRecord {
    public final WeakReference<SnackbarContent> callbackRef;
    public int duration;

    public SnackbarRecord(int duration, SnackbarContent callback) {
        this.callbackRef = new WeakReference<>(callback);
        this.duration = duration;
    }

    public boolean isFor(SnackbarContent callback) {
        // False for null, or once the callback has been collected. Matching uses identity, not
        // equals.
        return callback != null && callbackRef.get() == callback;
    }
}
