/*
 * Groups the state that crash reporting keeps for the app: custom keys and the user id in
 * metadata, the log output, report files on disk, and the reporter that persists sessions through
 * those files.
 */
package com.fenroto.android;

import android.content.Context;

/**
 * Keeps what a crash report carries besides the trace (custom keys, the user id, the log) and
 * the folders its reports are written to.
 */
public final class CrashKeyStore {
    /** Matches the marker files written when an app exception was recorded. */
    public static final CrashFileFilter CRASH_FILE_FILTER = new CrashFileFilter();

    public final Context context;
    public final CustomKeys metadata = new CustomKeys();
    public final CrashLogManager logStore = new CrashLogManager();
    public final BackgroundWorker backgroundWorker = new BackgroundWorker();
    public final ReportFiles fileStore;
    public final SessionReporter sessionReporter;
    public final CollectionArbiter dataCollection;
    /** Set once uncaught exceptions are routed here; null until then. */
    public UncaughtCrashHandler crashHandler;
    /** Completed once the cached reports were sent or deleted. */
    public final TaskSourceHolder unsentReportsHandled = new TaskSourceHolder();

    /**
     * fileStore must be created before sessionReporter, which writes its reports through a
     * ReportPersistence over that same store.
     */
    public CrashKeyStore(Context context, CollectionArbiter dataCollection) {
        this.context = context;
        this.dataCollection = dataCollection;
        this.fileStore = new ReportFiles(context);
        this.sessionReporter = new SessionReporter(new ReportPersistence(this.fileStore));
    }

    /**
     * Stores the value unchanged, null included, with no locking.
     */
    public static void updateUserId(CrashKeyStore store, String userId) {
        store.metadata.userId = userId;
    }
}
