/*
 * Runs one of two computations, chosen by kind, on the EventDatabase held by a DbHolder, for a
 * single TransportContext.
 */
package com.fenroto.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

public final class EventQuery implements Computation {
    public final int kind;
    public final DbHolder holder;
    public final TransportContext key;

    public EventQuery(DbHolder dbHolder, TransportContext transportContext, int i) {
        this.kind = i;
        this.holder = dbHolder;
        this.key = transportContext;
    }

    @Override 
    public final Object query() {
        // Kind 0 returns a Boolean telling whether any event row exists for the context. Any other
        // kind runs JobInfo1 with code 20 through runInTransaction and casts the result to
        // Iterable.
        switch (this.kind) {
            case 0:
                TransportContext transportContext = this.key;
                EventDatabase eventDatabase = (EventDatabase) this.holder.store;
                SQLiteDatabase db = eventDatabase.getDatabase();
                // The context lookup and the existence check share one transaction. endTransaction
                // sits in finally, so an exception rolls back instead of leaving the transaction
                // open.
                db.beginTransaction();
                try {
                    Long contextId = EventDatabase.getContextId(db, transportContext);
                    boolean hasEvents = false;
                    // A context with no stored id yields false without querying events.
                    if (!(contextId == null)) {
                        // LIMIT 1 is enough because only whether a row exists matters.
                        Cursor rawQuery = eventDatabase.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = rawQuery.moveToNext();
                        } finally {
                            rawQuery.close();
                        }
                    }
                    Boolean bool = Boolean.valueOf(hasEvents);
                    db.setTransactionSuccessful();
                    return bool;
                } finally {
                    db.endTransaction();
                }
            default:
                EventDatabase eventDb = (EventDatabase) this.holder.store;
                eventDb.getClass();
                return (Iterable) eventDb.runInTransaction(new JobInfo1(20, eventDb, this.key));
        }
    }
}
