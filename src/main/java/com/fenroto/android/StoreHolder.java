/*
 * Holds one reference, fixed at construction, with no behaviour of its own.
 */
package com.fenroto.android;

/**
 * A job on the transport event store, kept with the store it runs on.
 */
public final class StoreHolder {
    public final Object store;

    public StoreHolder(Object store) {
        this.store = store;
    }
}
