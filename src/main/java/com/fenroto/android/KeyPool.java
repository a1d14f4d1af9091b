/*
 * Keeps freed BitmapKey objects in a deque and hands them out again with a new size and config, so
 * a lookup need not allocate a key each time. Each new key is built with a reference to this pool.
 * offer caps the free keys at 20.
 */
package com.fenroto.android;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Reuses bitmap pool keys, keeping at most 20 free ones.
 */
public final class KeyPool {
    public final Queue<BitmapKey> keyPool = new ArrayDeque<>(20);

    /** A key for the size and config, reused from the pool when one is free. */
    public BitmapKey get(int size, Bitmap.Config config) {
        // poll returns null when no key is free, and a new key is then made.
        BitmapKey key = this.keyPool.poll();
        if (key == null) {
            key = new BitmapKey(this);
        }
        key.size = size;
        key.config = config;
        return key;
    }

    public void offer(BitmapKey key) {
        // Once 20 keys are free, a returned key is not kept.
        if (this.keyPool.size() < 20) {
            this.keyPool.offer(key);
        }
    }
}
