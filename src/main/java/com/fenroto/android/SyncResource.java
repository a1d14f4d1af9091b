/*
 * Counts the users of one loaded resource. acquired starts at 0, so retain must come before the
 * first release.
 */
package com.fenroto.android;

import com.bumptech.glide.load.engine.Resource;

/**
 * A loaded image resource shared by the requests using it: retain() counts one more user,
 * release() one less, and the resource is recycled when none are left.
 */
public final class SyncResource {
    public final Resource resource;
    public int acquired;

    public SyncResource(Resource resource) {
        this.resource = resource;
    }

    public synchronized void retain() {
        this.acquired++;
    }

    public synchronized void release() {
        // Releasing at zero throws rather than recycling twice or letting the count go negative.
        if (this.acquired <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        if (--this.acquired == 0) {
            this.resource.recycle();
        }
    }
}
