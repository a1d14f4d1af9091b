/*
 * Abstract receiver of a load's outcome: subclasses implement onResult for success and onFailure
 * for failure. lock and verifier are fixed per instance.
 */
package com.fenroto.android;

/**
 * An image request waiting for a load: told the loaded resource (with where it came from and
 * whether it came from the memory cache), or the failure. Deliveries hold lock; verifier fails
 * them once the request has been released.
 */
public abstract class SyncTarget {
    public final Object lock = new Object();
    public final ReleaseGate verifier = new ReleaseGate();

    public abstract void onResult(SyncResource resource, int dataSource, boolean isLoadedFromAlternateCacheKey);

    public abstract void onFailure(SyncFailure failure, int logLevel);
}
