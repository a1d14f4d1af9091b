/*
 * Holds one load's outcome together with its waiting requests. pendingCallbacks must be set before
 * deliveries start, since complete releases the resource when the count reaches zero.
 */
package com.fenroto.android;

/**
 * One image load and the requests waiting for it: its result (resource, where it came from,
 * whether from the memory cache) or its failure, delivered once to each waiting request.
 */
public class SyncOwner {
    public final SyncQueue queue = new SyncQueue();
    public SyncFailure failure;
    public SyncResource resource;
    public int resultSource;
    public boolean resultFlag;
    public int pendingCallbacks;

    /** One delivery is done; the resource is let go when the last one finishes. */
    public synchronized void complete() {
        // A failed load has no resource, so reaching zero releases nothing.
        if (--this.pendingCallbacks == 0 && this.resource != null) {
            this.resource.release();
        }
    }

    /** The target got the resource, so it holds it until it is cleared. */
    public synchronized void onDelivered(SyncTarget target) {
        this.resource.retain();
    }
}
