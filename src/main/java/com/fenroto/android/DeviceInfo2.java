/*
 * Pairs a Glide Resource with a flag telling whether it may go back into the memory cache on
 * release; both are fixed at construction.
 */
package com.fenroto.android;

import com.bumptech.glide.load.engine.Resource;

/**
 * A loaded image resource in use, and whether it may go back into the memory cache when released.
 */
public final class DeviceInfo2 {
    public final Resource resource;
    public final boolean cacheable;

    public DeviceInfo2(Resource resource, boolean cacheable) {
        this.resource = resource;
        this.cacheable = cacheable;
    }
}
