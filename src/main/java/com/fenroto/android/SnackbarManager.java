/*
 * Coordinates top bars through a process singleton that holds at most a current and a next record,
 * each reaching its bar through callbackRef. Timeouts are main-looper messages whose obj is the
 * record; when one fires, the record is dismissed with event 2. The bar's later onDismissed call
 * then clears current and promotes next. dismiss never clears a record itself; it waits for that
 * callback.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows one top bar at a time: the current record is on screen until its duration runs out or
 * it is dismissed, then the next record is shown. A duration of 0 or less stays until dismissed.
 * Callers that change the records hold lock.
 */
public final class SnackbarManager {
    private static SnackbarManager instance;

    public final Object lock = new Object();
    /**
     * Every message on this handler carries a record as obj, so handleTimeout can match it against
     * current and next.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        handleTimeout((SnackbarRecord) message.obj);
        return true;
    });
    public SnackbarRecord currentRecord;
    public SnackbarRecord nextRecord;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrent(SnackbarContent callback) {
        return currentRecord != null && currentRecord.isFor(callback);
    }

    public void scheduleTimeout(SnackbarRecord record) {
        if (record.duration <= 0) {
            return;
        }
        // Messages keyed by this record are removed first, so a second schedule restarts the
        // countdown instead of adding a second timeout.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(handler.obtainMessage(0, record), record.duration);
    }

    /** Asks the record's bar to go away; false when the bar no longer exists. */
    public boolean cancelRecord(SnackbarRecord record, int event) {
        SnackbarContent callback = record.callbackRef.get();
        if (callback == null) {
            return false;
        }
        // Pending timeout messages for the record are dropped, so it is not dismissed a second
        // time when its timer fires.
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Moves the next record on screen, if there is one whose bar still exists. */
    public void showNext() {
        if (nextRecord == null) {
            return;
        }
        currentRecord = nextRecord;
        nextRecord = null;
        SnackbarContent callback = currentRecord.callbackRef.get();
        // If the next bar no longer exists, nothing is shown and current stays null. The next
        // record was already cleared, so no other record is tried.
        if (callback == null) {
            currentRecord = null;
            return;
        }
        callback.show();
    }

    public void dismiss(SnackbarContent callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                cancelRecord(currentRecord, event);
            } else if (nextRecord != null && nextRecord.isFor(callback)) {
                cancelRecord(nextRecord, event);
            }
        }
    }

    /** The bar is on screen: its time starts now. */
    public void onShown(SnackbarContent callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /** The bar is off screen: the next one may show. */
    public void onDismissed(SnackbarContent callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            }
        }
    }

    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A timeout for a record that is neither current nor next is stale and is ignored.
            if (currentRecord == record || nextRecord == record) {
                cancelRecord(record, 2);
            }
        }
    }
}
