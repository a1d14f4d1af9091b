/*
 * Gives the app one lazily created crash reporting object that wraps a CrashReportingCore.
 */
package com.fenroto.android;

import com.fenroto.android._app.APP;

/**
 * In-tree copy of FirebaseCrashlytics: the app-wide entry to crash reporting, made on first use.
 */
public final class CrashReporting {
    public static CrashReporting instance;
    public final CrashReportingCore core;

    public CrashReporting(CrashReportingCore core) {
        this.core = core;
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. The first call uses
     * APP.instance as the context.
     */
    public static synchronized CrashReporting getInstance() {
        if (instance == null) {
            instance = new CrashReporting(new CrashReportingCore(APP.instance));
        }
        return instance;
    }
}
