/*
 * Wraps one read of EventDatabase for a given transport context, so it can be handed to code that
 * supplies the open SQLiteDatabase. apply loads at most the store's maxBatchSize events for that
 * context.
 */
package com.fenroto.android;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * A read of the event store run inside its transaction; kind 20 loads the events waiting for a
 * transport context, oldest first.
 */
public final class JobInfo1 {
    public final int kind;
    public final EventDatabase store;
    public final TransportContext transportContext;

    public JobInfo1(int kind, EventDatabase store, TransportContext transportContext) {
        this.kind = kind;
        this.store = store;
        this.transportContext = transportContext;
    }

    public final Object apply(SQLiteDatabase db) {
        // The batch size is read from the store each time apply runs, not when this object is
        // built.
        return this.store.loadEvents(db, this.transportContext, this.store.maxBatchSize);
    }
}
