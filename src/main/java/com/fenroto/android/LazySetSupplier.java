/*
 * Builds a set once, from the results of the pending suppliers, using double-checked locking. get
 * then returns an unmodifiable view of it.
 */
package com.fenroto.android;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements LazySupplier {

    public volatile Set<Object> cachedSet;
    public volatile Set<LazySupplier> pendingSuppliers;

    @Override
    public final Object get() {
        if (this.cachedSet == null) {
            synchronized (this) {
                if (this.cachedSet == null) {
                    flushPending();
                }
            }
        }

        return Collections.unmodifiableSet(this.cachedSet);
    }

    public final synchronized void flushPending() {
        Set<Object> set = this.cachedSet != null
                ? this.cachedSet : Collections.newSetFromMap(new ConcurrentHashMap());

        // pendingSuppliers must be non-null here. A supplier returning null makes the
        // ConcurrentHashMap-backed set throw NullPointerException, and equal results collapse into
        // one entry.
        for (LazySupplier supplier : this.pendingSuppliers) {
            set.add(supplier.get());
        }

        this.pendingSuppliers = null;
        this.cachedSet = set;
    }
}
