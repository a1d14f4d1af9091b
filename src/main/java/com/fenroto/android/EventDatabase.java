/*
 * SQLite store for transport events, grouped by transport context. getContextId finds a context
 * row by backend name, priority and Base64 extras. loadEvents reads a context's events in _id
 * order up to a limit, recordNextCallTime sets or creates the context's next_request_ms, and
 * recordRetryFailures keeps drop counts per transport and reason. runInTransaction runs a caller's
 * job inside one transaction.
 */
package com.fenroto.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The store of events waiting to be sent: the transport contexts, their events, when each context
 * may send next, and how many events were dropped and why.
 */
public final class EventDatabase extends SQLiteOpenHelper {
    /** Most events handed out in one load. */
    public final int maxBatchSize;

    public EventDatabase(Context context, String name, int maxBatchSize) {
        // Version 1 with no cursor factory; onCreate makes the tables the first time the database
        // is opened.
        super(context, name, null, 1);
        this.maxBatchSize = maxBatchSize;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT, next_request_ms INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        // log_event_dropped is keyed by source and reason together, so each pair has at most one
        // count row, which recordRetryFailures relies on.
        db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    /**
     * Empty; because the constructor always asks for version 1, SQLiteOpenHelper never has an
     * upgrade to run.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** The row id of the context, or null when it has no row yet. */
    public static Long getContextId(SQLiteDatabase db, TransportContext transportContext) {
        byte[] extras = transportContext.getExtras();
        // A NULL extras column never equals a bound value in SQL, so a context without extras is
        // matched with "is null" and gets one argument fewer. Example: backend b1, priority mapped
        // to 0 and no extras give the arguments [b1, 0].
        String selection = "backend_name = ? and priority = ? and " + (extras == null ? "extras is null" : "extras = ?");
        String[] args = extras == null
                ? new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))}
                : new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority())), Base64.encodeToString(extras, Base64.DEFAULT)};
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection, args, null, null, null);
        try {
            // Only the first matching row is used, and the cursor is closed even when reading
            // fails.
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Up to limit events waiting for the transport context, oldest first. */
    public final ArrayList<PersistedEvent> loadEvents(SQLiteDatabase db, TransportContext transportContext, int limit) {
        ArrayList<PersistedEvent> events = new ArrayList<>();
        Long contextId = getContextId(db, transportContext);
        // An unknown context has no events, so the events table is not queried.
        if (contextId == null) {
            return events;
        }
        // Rows come in _id order, capped by the limit. The column indexes below follow this
        // projection: 0 _id, 1 transport_name, 2 timestamp_ms, 3 uptime_ms, 4 payload, 5 code.
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload", "code"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // code is nullable, so a NULL column becomes a null Integer rather than 0.
                Integer code = cursor.isNull(5) ? null : cursor.getInt(5);
                // Every payload is labelled proto, and metadata is not read here: each event gets
                // an empty map.
                EncodedPayload payload = new EncodedPayload(Encoding.of("proto"), cursor.getBlob(4));
                EventInternal event = new EventInternal(cursor.getString(1), code, payload, cursor.getLong(2), cursor.getLong(3), new HashMap());
                events.add(new PersistedEvent(cursor.getLong(0), transportContext, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Runs the read in one transaction and returns what it gives. */
    public final Object runInTransaction(JobInfo1 job) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = job.apply(db);
            // The transaction is marked successful only after job.apply returns; if the job
            // throws, endTransaction rolls everything back and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The row ids of the events as an SQL list, such as "(1, 2, 3)". */
    public static String idListOf(Iterable<PersistedEvent> events) {
        // Example: events with ids 4 and 7 give "(4,7)" with no spaces, and an empty iterable
        // gives "()".
        StringBuilder sb = new StringBuilder("(");
        Iterator<PersistedEvent> it = events.iterator();
        while (it.hasNext()) {
            sb.append(it.next().id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /** Adds count to the events of the transport dropped for the reason. */
    public final void recordRetryFailures(int count, DropReason reason, String transportName) {
        SQLiteDatabase db = getDatabase();
        // Rows are keyed by the reason's ordinal, so the stored counts depend on the declaration
        // order of DropReason.
        String[] key = {transportName, String.valueOf(reason.ordinal())};
        Cursor cursor = db.query("log_event_dropped", new String[]{"events_dropped_count"}, "log_source = ? AND reason = ?", key, null, null, null);
        try {
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Example: a stored count of 5 plus 3 becomes 8; when no row exists, count is
                // inserted as the first value.
                values.put("events_dropped_count", cursor.getLong(0) + count);
                db.update("log_event_dropped", values, "log_source = ? AND reason = ?", key);
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", transportName);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
        } finally {
            cursor.close();
        }
    }

    /** Sets when the context may next send, adding its row when it has none. */
    public final void recordNextCallTime(TransportContext transportContext, long timestampMs) {
        SQLiteDatabase db = getDatabase();
        // The lookup and the write share one transaction, so a failure leaves neither a new row
        // nor a changed time.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("next_request_ms", timestampMs);
            Long contextId = getContextId(db, transportContext);
            if (contextId != null) {
                db.update("transport_contexts", values, "_id = ?", new String[]{contextId.toString()});
            } else {
                // A new row gets the identifying columns that getContextId matches on; extras
                // stays NULL when there are none, which matches its "is null" branch.
                values.put("backend_name", transportContext.getBackendName());
                values.put("priority", PriorityMapping.toInt(transportContext.getPriority()));
                byte[] extras = transportContext.getExtras();
                if (extras != null) {
                    values.put("extras", Base64.encodeToString(extras, Base64.DEFAULT));
                }
                db.insert("transport_contexts", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
