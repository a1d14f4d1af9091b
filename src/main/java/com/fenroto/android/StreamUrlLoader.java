/*
 * Resolves an ImageUrl model to LoadData backed by a StreamFetcher. When a model cache is present,
 * the URL is first replaced by an equal cached instance, or stored as that instance if none
 * exists. The fetch timeout is read from options through TIMEOUT_OPTION. canHandle accepts every
 * model.
 */
package com.fenroto.android;

import java.util.ArrayDeque;

public final class StreamUrlLoader implements ResourceDecoder {
    public static final Option TIMEOUT_OPTION =
            Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final ModelCache modelCache;

    public StreamUrlLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData decode(Object modelData, int width, int height, Options options) {
        ImageUrl url = (ImageUrl) modelData;
        if (modelCache != null){
            // The lookup key is a pooled entry that goes back to PooledEntry.POOL, under the
            // pool's lock, right after the get. put therefore obtains a fresh entry, because the
            // first one may already be reused.
            PooledEntry pooledEntry = PooledEntry.obtain(url);
            BoundedCache cache = (ModelKeyCache) modelCache.cache;
            Object cached = cache.get(pooledEntry);
            ArrayDeque pool = PooledEntry.POOL;
            synchronized (pool) {
                pool.offer(pooledEntry);
            }
            ImageUrl cachedUrl = (ImageUrl) cached;
            if (cachedUrl == null) {
                cache.put(PooledEntry.obtain(url), url);
            } else {
                url = cachedUrl;
            }
        }

        // Unboxing throws NullPointerException if options returns null for this option.
        int timeout = (Integer) options.get(TIMEOUT_OPTION);
        return new LoadData(
                url,
                new StreamFetcher(url, timeout));
    }

    @Override
    public boolean canHandle(Object modelData) {
        return true;
    }
}
