package com.fenroto.android;

/**
 * Tells the session router, on the worker, that the app came to the front (mode 0) or went to
 * the background (mode 1) at the given elapsed time.
 */
public final class TimeTask implements Runnable {
    public final RouterHolder router;
    public final long elapsedRealtime;
    public final int mode;

    public TimeTask(RouterHolder router, long elapsedRealtime, int mode) {
        this.router = router;
        this.elapsedRealtime = elapsedRealtime;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            this.router.onResume(this.elapsedRealtime);
        } else {
            this.router.onPause(this.elapsedRealtime);
        }
    }
}
