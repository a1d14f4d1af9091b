package com.fenroto.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;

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
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Long contextId = EventDatabase.getContextId(db, this.transportContext);
        if (contextId == null) {
            return events;
        }
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload", "code"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(this.store.maxBatchSize));
        try {
            while (cursor.moveToNext()) {
                Integer code = cursor.isNull(5) ? null : cursor.getInt(5);
                EncodedPayload payload = new EncodedPayload(Encoding.of("proto"), cursor.getBlob(4));
                EventInternal event = new EventInternal(cursor.getString(1), code, payload, cursor.getLong(2), cursor.getLong(3), new HashMap());
                events.add(new PersistedEvent(cursor.getLong(0), this.transportContext, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
