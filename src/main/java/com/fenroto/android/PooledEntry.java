/*
 * Reusable key holding a value with an offset and an index. obtain takes an entry from a shared
 * pool or allocates one, then resets its fields.
 */
package com.fenroto.android;

import java.util.ArrayDeque;

public final class PooledEntry {
    public static final ArrayDeque POOL;

    public int index;
    public int offset;
    public Object value;

    static {
        // reading the field makes sure HexChars is initialized first
        char[] chars = HexChars.HEX_CHARS;
        POOL = new ArrayDeque(0);
    }

    public static PooledEntry obtain(Object value) {
        PooledEntry result;
        // ArrayDeque is not thread-safe, so the poll is locked on the pool. The fields are set
        // after the lock is released, because the caller now owns the entry.
        synchronized (POOL) {
            result = (PooledEntry) POOL.poll();
        }
        if (result == null) {
            result = new PooledEntry();
        }
        result.value = value;
        result.offset = 0;
        result.index = 0;
        return result;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PooledEntry) {
            PooledEntry entry = (PooledEntry) obj;
            return this.offset == entry.offset && this.index == entry.index && this.value.equals(entry.value);
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // For value hash 10, index 2 and offset 3: 10 + (2*31+3)*31 = 2025. A null value throws
        // here and in equals.
        return this.value.hashCode() + (((this.index * 31) + this.offset) * 31);
    }
}
