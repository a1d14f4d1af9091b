/*
 * Uses Glide's LruCache with the capacity given at construction and adds no behaviour.
 */
package com.fenroto.android;

import com.bumptech.glide.util.LruCache;

/**
 * A cache that drops its least recently used entries beyond a maximum count.
 */
public class BoundedCache extends LruCache {
    public BoundedCache(long maxSize) {
        super(maxSize);
    }
}
