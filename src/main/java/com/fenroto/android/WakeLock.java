package com.fenroto.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * Counted partial wake lock that is forced off when its timeout passes while still held.
 */
public final class WakeLock {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int holdCount;
    public long timeoutMillis;

    public WakeLock(Context context, String tag) {
        this.tag = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.wakeLock.setReferenceCounted(false);
    }

    /** Takes the lock once more; it is forced off after timeoutMillis if still held. */
    public final void acquire(long timeoutMillis) {
        synchronized (this.lock) {
            this.timeoutMillis = timeoutMillis;
            if (this.holdCount++ == 0) {
                this.wakeLock.acquire();
            }
            reschedule();
        }
    }

    public final boolean isHeld() {
        synchronized (this.lock) {
            return this.holdCount > 0;
        }
    }

    /** Gives up one hold; the lock is released with the last one. */
    public final void release() {
        synchronized (this.lock) {
            if (this.holdCount == 0) {
                return;
            }
            if (--this.holdCount == 0) {
                this.handler.removeCallbacksAndMessages(this);
                if (this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                }
            }
        }
    }

    /** Starts the timeout again from now. */
    public final void reschedule() {
        this.handler.removeCallbacksAndMessages(this);
        this.handler.postAtTime(new TaskRunner(2, this), this, android.os.SystemClock.uptimeMillis() + this.timeoutMillis);
    }
}
