/*
 * Runs the crash reporter's start-up step against a CrashReportingCore and returns the outcome as
 * a SettingsResult.
 */
package com.fenroto.android;

import android.util.Log;

/**
 * The crash reporter's start-up, run off the main thread once its settings are being loaded: with
 * collection on, the reports kept from earlier runs are handed on. No crash-report server runs
 * here, so handing them on ends their wait.
 */
public final class CrashlyticsComponent {
    public final CrashReportingCore core;

    public CrashlyticsComponent(CrashReportingCore core) {
        this.core = core;
    }

    /** Runs the start-up; its result is not waited for. */
    public static void handle(CrashlyticsComponent component, FlowStep settings) {
        execute(component, settings);
    }

    /** Runs the start-up; the returned task completes once the earlier reports were handled. */
    public static SettingsResult execute(CrashlyticsComponent component, FlowStep settings) {
        CrashKeyStore store = component.core.keyStore;
        // With collection off, the returned task fails, and this call never completes
        // unsentReportsHandled.
        if (!component.core.arbiter.isCollectionEnabled()) {
            Log.d("FirebaseCrashlytics", "Collection of crash reports disabled.", null);
            return SettingsResult.forException(new IllegalStateException("Collection of crash reports disabled."));
        }
        // Missing settings are only logged, and start-up goes on.
        if (settings.settingsReference.get() == null) {
            Log.d("FirebaseCrashlytics", "No crash-reporting settings loaded yet; using the defaults.", null);
        }
        // Completes the wait for earlier reports with no value, and the start-up then returns a
        // successful task.
        store.unsentReportsHandled.trySetResult(null);
        return SettingsResult.forResult(null);
    }
}
