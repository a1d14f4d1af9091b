/*
 * A weak reference to a DeviceInfo2 that holds its key strongly and is enqueued on the given queue
 * once the referent is collected.
 */
package com.fenroto.android;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class KeyedWeakRef
extends WeakReference<DeviceInfo2> {
    public final SignatureKey key;
    public RecyclableResource resource;
    public final boolean isCacheable;

    public KeyedWeakRef(SignatureKey signatureKey, DeviceInfo2 deviceInfo2, ReferenceQueue referenceQueue) {
        super(deviceInfo2, referenceQueue);
        DensityUtils.checkNotNull(signatureKey, "Argument must not be null");
        this.key = signatureKey;
        // Cacheability is copied now because the referent may already be cleared when the
        // reference is read later.
        boolean cacheable = deviceInfo2.cacheable;
        this.resource = null;
        this.isCacheable = cacheable;
    }
}
