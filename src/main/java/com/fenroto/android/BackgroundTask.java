/*
 * An immutable pair of a router and a timestamp; both fields are final and set only by the
 * constructor.
 */
package com.fenroto.android;

/** Posted when the app goes to the background; time is the elapsed realtime it happened at. */
public final class BackgroundTask {
    public final RouterHolder router;
    public final long time;

    public BackgroundTask(RouterHolder router, long time) {
        this.router = router;
        this.time = time;
    }
}
