/*
 * Serves two roles, chosen by constructor. Built with a TaskScheduler, schedule wraps the payload
 * in a ScheduledCallable and hands it to the scheduler's executor with the stored delay and unit.
 * Kind 0 treats the payload as a Runnable and other kinds treat it as a Callable. Built with a
 * DbHolder, query bumps the attempt count of the given persisted events, records and drops those
 * that reached 16 attempts, and stores when the transport should next be called.
 */
package com.fenroto.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRetryTask implements TaskScheduler2, Computation {
    public final int kind;
    /**
     * In the scheduling role this is an amount in the TimeUnit held in unit, not necessarily
     * milliseconds; in the database role it is added to the clock time.
     */
    public final long delayMillis;
    public final Object payload;
    public final Object owner;
    /**
     * Holds a TimeUnit for scheduling or a TransportContext for the database role.
     */
    public final Object unit;

    public ScheduledRetryTask(TaskScheduler h2, Object type, long delayAmount, TimeUnit delayUnit, int kind) {
        this.kind = kind;
        this.owner = h2;
        this.payload = type;
        this.delayMillis = delayAmount;
        this.unit = delayUnit;
    }

    @Override
    public final ScheduledFuture schedule(RequestCallback h) {
        switch (kind) {
            case 0:
                TaskScheduler scheduler = (TaskScheduler) owner;
                scheduler.getClass();
                // Executors.callable adapts the Runnable so both branches share the Callable-based
                // wrapper; its result is null.
                ScheduledCallable runnable = new ScheduledCallable(scheduler, java.util.concurrent.Executors.callable((Runnable) payload), h);
                long delay = delayMillis;
                TimeUnit timeUnit = (TimeUnit) unit;
                return scheduler.executor.schedule(runnable, delay, timeUnit);
            default:
                TaskScheduler scheduler2 = (TaskScheduler) owner;
                scheduler2.getClass();
                ScheduledCallable callable = new ScheduledCallable(scheduler2, (Callable) payload, h);
                long delay2 = delayMillis;
                TimeUnit timeUnit2 = (TimeUnit) unit;
                return scheduler2.executor.schedule(callable, delay2, timeUnit2);
        }
    }

    @Override
    public final Object query() {
        // Valid only for an instance built with the DbHolder constructor, since owner, payload and
        // unit are cast to that role's types.
        DbHolder holder = (DbHolder) owner;
        EventDatabase eventDatabase = (EventDatabase) holder.store;
        eventDatabase.getClass();
        Iterable<PersistedEvent> iterable = (Iterable<PersistedEvent>) payload;
        Iterator<PersistedEvent> it = iterable.iterator();
        // An empty event list skips the database work but still records the next call time.
        if (it.hasNext()) {
            String string = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventDatabase.idListOf(iterable);
            SQLiteDatabase sqLiteDatabase = eventDatabase.getWritableDatabase();
            // The increment, the per-transport count and the delete run in one transaction. If any
            // step throws, setTransactionSuccessful is never reached and endTransaction rolls all
            // of them back.
            sqLiteDatabase.beginTransaction();
            try {
                SQLiteStatement statement = sqLiteDatabase.compileStatement(string);
                statement.execute();
                String rawQuery = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name";
                Cursor cursor = sqLiteDatabase.rawQuery(rawQuery, null);

                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        // Counts are read before the delete so the dropped events can be reported
                        // per transport name.
                        eventDatabase.recordRetryFailures(count, DropReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }

                String deleteSql = "DELETE FROM events WHERE num_attempts >= 16";
                SQLiteStatement deleteStmt = sqLiteDatabase.compileStatement(deleteSql);
                deleteStmt.execute();
                sqLiteDatabase.setTransactionSuccessful();
            } finally {
                sqLiteDatabase.endTransaction();
            }
        }
        // With a clock time of 1000 and a delay of 500, the stored next call time is 1500.
        long nextTime = holder.clock.getTime() + delayMillis;
        TransportContext transportContext = (TransportContext) unit;
        eventDatabase.recordNextCallTime(transportContext, nextTime);
        return null;
    }

    public ScheduledRetryTask(DbHolder dbHolder, Iterable<PersistedEvent> iterable, TransportContext transportContext, long nextRetryTime) {
        this.kind = 2;
        this.owner = dbHolder;
        this.payload = iterable;
        this.unit = transportContext;
        this.delayMillis = nextRetryTime;
    }
}
