/*
 * Forwards one app event, with its app info, to the measurement database.
 */
package com.fenroto.android;

import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzq;

/**
 * Takes the events, user attributes and conditional properties the app logs and hands them to
 * the measurement database, on the database's worker.
 */
public final class EventTaskHandler {
    public final AppDatabase database;

    public EventTaskHandler(AppDatabase database) {
        this.database = database;
    }

    /** Stores one event of the app. */
    public final void dispatch(zzaw event, zzq appInfo) {
        // The initialization check runs before every store, never after it.
        this.database.checkInitialized();
        this.database.logEvent(event, appInfo);
    }
}
