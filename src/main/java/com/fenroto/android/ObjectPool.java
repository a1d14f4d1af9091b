/*
 * A caller acquires first, builds a new object when null comes back, and releases the object once
 * done with it.
 */
package com.fenroto.android;

import java.util.ArrayDeque;

/**
 * Keeps up to capacity released objects for reuse.
 */
public final class ObjectPool {
    public final int capacity;
    public final ArrayDeque<Object> items = new ArrayDeque<>();

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public ObjectPool() {
        this(5);
    }

    /** A pooled object, or null when the pool is empty. */
    public synchronized Object acquire() {
        // push and poll both work at the head, so the most recently released object comes back
        // first.
        return items.poll();
    }

    public synchronized void release(Object item) {
        // A release into a full pool drops the object. ArrayDeque also rejects a null item with a
        // NullPointerException.
        if (items.size() < capacity) {
            items.push(item);
        }
    }
}
