/*
 * Stores each value with the elapsed-realtime reading taken when it was put. A read after the
 * lifetime has passed removes the entry and returns null. Both methods are synchronized on the
 * cache, so it may be shared between threads.
 */
package com.fenroto.android;

import com.google.android.gms.common.util.Clock;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * A map whose entries expire one unit of time (as given) after they were put, read against the
 * clock given.
 */
public final class ExpiringCache {
    public final Clock clock;
    public final long lifetimeMillis;
    public final HashMap<Object, Object[]> entries = new HashMap<>();

    public ExpiringCache(Clock clock, TimeUnit unit) {
        this.clock = clock;
        // The lifetime is one unit of the given TimeUnit: TimeUnit.MINUTES gives 60000 ms.
        this.lifetimeMillis = unit.toMillis(1L);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, new Object[]{value, clock.elapsedRealtime()});
    }

    /** The value put under key, or null once it has expired. */
    public synchronized Object get(Object key) {
        Object[] entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // The age check is inclusive, so an entry exactly one lifetime old has expired; putting
        // the same key again restarts its lifetime.
        if (clock.elapsedRealtime() - (Long) entry[1] >= lifetimeMillis) {
            entries.remove(key);
            return null;
        }
        return entry[0];
    }
}
