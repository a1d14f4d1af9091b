/*
 * Mutable cache key made of a bitmap size and config that can go back to its KeyPool for reuse.
 * Equality and hashing use only size and config, so the pool reference never affects lookups.
 */
package com.fenroto.android;

import android.graphics.Bitmap;

public final class BitmapKey implements Offerable {
    public final KeyPool pool;
    public int size;
    public Bitmap.Config config;

    public BitmapKey(KeyPool pool) {
        this.pool = pool;
    }

    /**
     * Returns this key to the pool it was built with so the pool can reuse it.
     */
    @Override public void offer() {
        pool.offer(this);
    }

    @Override public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof BitmapKey) {
            BitmapKey other = (BitmapKey) o;
            result = size == other.size && HexChars.equalsNullSafe(config, other.config);
        }
        return result;
    }

    @Override public int hashCode() {
        int result = size;
        // A null config adds 0 to the hash, which matches the null-safe config comparison in
        // equals.
        result = 31 * result + (config != null ? config.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return KeyFormatter.format(size, config);
    }
}
