/*
 * Extends okio's Timeout with a sorted-list link, a firing moment in nanoTime terms and an
 * onTimeout hook that does nothing unless a subclass overrides it.
 */
package com.fenroto.android;

import okio.Timeout;

/**
 * A timeout watched by the timeout worker thread: pending timeouts form a list after head, sorted
 * by when they fire; onTimeout() runs on the worker when one fires.
 */
public class WatchedTimeout extends Timeout {
    /** The list's sentinel; null when no worker is running. */
    public static WatchedTimeout head;

    /**
     * The pending timeout that fires after this one in head's list.
     */
    public WatchedTimeout next;
    /** When this timeout fires, in System.nanoTime() terms. */
    public long timeoutAt;

    /** Nanoseconds left until this timeout fires. */
    public long remainingNanos(long now) {
        // The result turns negative once now has passed timeoutAt, meaning the timeout is overdue.
        return this.timeoutAt - now;
    }

    /** Runs on the worker thread when the timeout fires. */
    public void onTimeout() {
    }
}
