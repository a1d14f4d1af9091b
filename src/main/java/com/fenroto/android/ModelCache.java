/*
 * Wraps a ModelKeyCache of the given size, which returns evicted keys to their pool.
 */
package com.fenroto.android;

/**
 * Caches models by model, so equal URLs built again reuse the first instance.
 */
public final class ModelCache {
    public final ModelKeyCache cache;

    public ModelCache(long size) {
        this.cache = new ModelKeyCache(size);
    }
}
