/*
 * Pairs the event store with a clock for the store's work.
 */
package com.fenroto.android;

/**
 * Gives the event store work access to the store and the clock.
 */
public final class DbHolder {
    /** The EventDatabase. */
    public final Object store;
    public final Clock clock;

    public DbHolder(EventDatabase store, Clock clock) {
        this.store = store;
        this.clock = clock;
    }
}
