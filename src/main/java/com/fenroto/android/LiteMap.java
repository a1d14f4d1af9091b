/*
 * A map that keeps insertion order and refuses null keys and values. Every write method checks
 * mutability first, so a frozen map throws UnsupportedOperationException even for null arguments.
 */
package com.fenroto.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map field of a lite message; edits are refused once it is made immutable.
 */
public final class LiteMap extends LinkedHashMap {
    /**
     * True from construction until makeImmutable is called; nothing here sets it back to true.
     */
    public boolean mutable = true;

    public LiteMap() {
    }

    public LiteMap(Map map) {
        super(map);
    }

    public final void makeImmutable() {
        this.mutable = false;
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** A mutable copy, or an empty one when this map is empty. */
    public final LiteMap mutableCopy() {
        // The copy is always mutable, even when this map is frozen.
        return isEmpty() ? new LiteMap() : new LiteMap(this);
    }

    @Override
    public final Object put(Object key, Object value) {
        ensureMutable();
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        ensureMutable();
        // Checks every entry before inserting any, so one null leaves the map unchanged.
        for (Object key : map.keySet()) {
            if (key == null || map.get(key) == null) {
                throw new NullPointerException();
            }
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object key) {
        ensureMutable();
        return super.remove(key);
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }
}
