/*
 * release changes the map only while holding this object's lock, because the cleanup thread
 * reaches the map through it.
 */
package com.fenroto.android;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * Glide's active resources: weak references to the resources in use, keyed by their signature. A
 * cleanup thread (DispatchRunnable2 type 2) drains the queue of collected ones and releases each.
 */
public final class ActiveResources {
    public final HashMap<SignatureKey, KeyedWeakRef> activeEngineResources = new HashMap<>();
    public final ReferenceQueue<DeviceInfo2> referenceQueue = new ReferenceQueue<>();

    /** Forgets a collected reference, unless its key already holds a newer one. */
    public void release(KeyedWeakRef ref) {
        synchronized (this) {
            // The reference is compared by identity. If the key became active again with a newer
            // reference before this one was collected, the newer entry stays in the map.
            if (activeEngineResources.get(ref.key) == ref) {
                activeEngineResources.remove(ref.key);
            }
        }
        // Cleared outside the lock and even when the map entry was kept, because this reference
        // has come off the queue either way.
        ref.resource = null;
    }
}
