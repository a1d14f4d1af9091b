package com.fenroto.android;

import java.util.concurrent.TimeUnit;

/**
 * The timeout worker's wait, called with the WatchedTimeout class lock held.
 */
public final class TimeoutScheduler {
    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    private static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /**
     * The first pending timeout once it has fired (taken off the list); null when the wait ended
     * before that; head itself when nothing was pending for 60 s, which tells the worker to stop.
     */
    public static WatchedTimeout awaitTimeout() throws InterruptedException {
        WatchedTimeout head = WatchedTimeout.head;
        if (head == null) {
            return null;
        }
        WatchedTimeout node = head.next;
        if (node == null) {
            long start = System.nanoTime();
            WatchedTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            return head.next == null && System.nanoTime() - start >= IDLE_TIMEOUT_NANOS ? head : null;
        }
        long waitNanos = node.remainingNanos(System.nanoTime());
        if (waitNanos > 0) {
            long waitMillis = waitNanos / 1000000L;
            WatchedTimeout.class.wait(waitMillis, (int) (waitNanos - waitMillis * 1000000L));
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }
}
