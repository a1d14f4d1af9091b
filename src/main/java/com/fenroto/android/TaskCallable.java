/*
 * Runs one of several background jobs chosen by type, with target as the object acted on and
 * argument as its input; call returns that job's result. Type 0 deletes cached crash reports or,
 * with approval, sends them; 1 updates the crash user id; 2 runs a CrashlyticsComponent flow step.
 * Type 3 fetches a config value by key, and any other type returns the app instance id only when
 * analytics storage consent allows it.
 */
package com.fenroto.android;

import android.util.Log;

import com.google.android.gms.measurement.internal.zzq;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskCallable implements Callable {

    /**
     * Values above 3 all take the default branch.
     */
    public final int type;

    public final Object target;
    public final Object argument;

    public TaskCallable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                Boolean sendReports = (Boolean) this.argument;
                boolean bBooleanValue;
                Parser parser = (Parser) this.target;
                // When sending is refused, files that match CRASH_FILE_FILTER in the store's root
                // directory are deleted first, then the files in the reports, priority reports and
                // native reports directories.
                if (!sendReports.booleanValue()) {
                    // Level 2 is verbose; the message is logged only when that tag allows it.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashKeyStore store = (CrashKeyStore) parser.owner;
                    CrashFileFilter filter = CrashKeyStore.CRASH_FILE_FILTER;
                    for (File file : (List<File>) ReportFiles.safeList(((File) store.fileStore.rootDir).listFiles(filter))) {
                        file.delete();
                    }
                    CrashKeyStore cleanupStore = (CrashKeyStore) parser.owner;
                    ReportFiles reportFiles = ((ReportPersistence) cleanupStore.sessionReporter.persistence).files;
                    ReportPersistence.deleteFiles(ReportFiles.safeList(((File) reportFiles.reportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFiles.safeList(((File) reportFiles.priorityReportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFiles.safeList(((File) reportFiles.nativeReportsDir).listFiles()));
                    // Completing unsentReportsHandled marks the unsent reports as handled, and the
                    // caller gets a task that has already completed.
                    cleanupStore.unsentReportsHandled.complete(null);
                    return DensityUtils.completedTask(null);
                }
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                bBooleanValue = ((Boolean) this.argument).booleanValue();
                CollectionArbiter consent = ((CrashKeyStore) parser.owner).dataCollection;
                if (!bBooleanValue) {
                    consent.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                // On approval, explicitApproval on the data-collection arbiter is completed. The
                // settings task then continues on the background executor with a Parser job that
                // wraps this callable.
                consent.explicitApproval.complete(null);
                Executor executor = (Executor) ((CrashKeyStore) parser.owner).backgroundWorker.executor;
                return ((SettingsResult) parser.payload).onSuccessTask(executor, new Parser(16, this, executor));
            case 1:
                CrashKeyStore.updateUserId((CrashKeyStore) this.target, (String) this.argument);
                return null;
            case 2:
                return CrashlyticsComponent.execute((CrashlyticsComponent) this.target, (FlowStep) this.argument);
            case 3:
                EventTaskHandler handler = (EventTaskHandler) this.target;
                // Must run on the worker thread; checkThread enforces this.
                handler.database.checkThread();
                ConfigManager config = handler.database.config;
                // The config must pass the database's initialization check before a value is
                // fetched.
                AppDatabase.requireInitialized(config);
                return config.fetch((String) this.argument);
            default:
                zzq metadata = (zzq) this.argument;
                FileUtils.checkNotEmpty(metadata.a);
                AppDatabase appDatabase = (AppDatabase) this.target;
                // Analytics storage must be granted both by the consent the database holds for
                // metadata.a and by the consent parsed from metadata.H. If either refuses, a
                // warning is logged and null is returned instead of an id.
                if (appDatabase.getConsentSettings(metadata.a).isGranted(ConsentType.ANALYTICS_STORAGE) && ConsentSettings.fromString(metadata.H).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    return appDatabase.loadApp(metadata).getAppInstanceId();
                }
                appDatabase.getLog().warn.log("Analytics storage consent denied. Returning null app instance id");
                return null;
        }
    }
}
