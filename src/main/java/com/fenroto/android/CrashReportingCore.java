/*
 * Builds the crash reporting parts: one CollectionArbiter, created first and then shared with the
 * CrashKeyStore.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Core of crash reporting: the collection switch and the store of keys, logs and reports.
 */
public final class CrashReportingCore {
    public final CollectionArbiter arbiter;
    public final CrashKeyStore keyStore;

    public CrashReportingCore(Context context) {
        this.arbiter = new CollectionArbiter(context);
        this.keyStore = new CrashKeyStore(context, this.arbiter);
    }
}
