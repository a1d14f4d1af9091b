/*
 * Bounded cache that puts each evicted key back into PooledEntry.POOL instead of dropping it.
 */
package com.fenroto.android;

/**
 * The model cache's map from pooled keys to models: an evicted key goes back to the key pool.
 */
public final class ModelKeyCache extends BoundedCache {
    public ModelKeyCache(long maxSize) {
        super(maxSize);
    }

    @Override
    protected void onItemEvicted(Object key, Object value) {
        // Holds the pool's own lock while offering, since the pool is shared.
        synchronized (PooledEntry.POOL) {
            PooledEntry.POOL.offer(key);
        }
    }
}
