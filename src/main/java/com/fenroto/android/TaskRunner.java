/*
 * Runnable that performs one of several deferred actions on its target, chosen by kind. Kind 0
 * reports a failed connection with result code 4, and kind 2 force-releases a timed-out wake lock.
 * Kind 3 starts the AppDatabase held by a MeasurementService, and kind 4 runs a session's pending
 * task. Kind 5 records that the app went to the background, and kind 6 builds and starts an
 * AppDatabase's upload components. Any other kind reports an RPC timeout.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;

/* Runnable whose kind selects which deferred task it performs on its target. */
public final class TaskRunner implements Runnable {
    /**
     * The target's type must match the kind, or the cast in run throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void closeSession() {
        final SessionHolder sessionHolder = (SessionHolder) target;
        // Reading and running the task both happen under the session's lock, so they are
        // serialized with other code that synchronizes on that lock.
        synchronized (sessionHolder.lock) {
            final Task task = (Task) ((SessionHolder) target).task;
            if (task != null) {
                task.execute();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ConnectionRequest) this.target).listener.onConnectionFailed(new ConnectionResult(4));
                return;
            case 1:
                throw null;
            case 2: {
                final WakeLock wl = (WakeLock) this.target;
                final Object lock = wl.lock;
                synchronized (lock) {
                    // Only a lock still held when the timeout fires is released. If one release
                    // leaves it held, its count is forced to 1 before reschedule is called.
                    if (wl.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wl.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wl.release();
                        if (wl.isHeld()) {
                            wl.holdCount = 1;
                            wl.reschedule();
                        }
                    }
                }
                return;
            }
            case 3:
                ((AppDatabase) ((MeasurementService) this.target).delegate).startUp();
                return;
            case 4:
                this.closeSession();
                return;
            case 5: {
                final BackgroundTask backgroundTask = (BackgroundTask) this.target;
                final RouterHolder component = backgroundTask.router;
                final MeasurementHost host = (MeasurementHost) component.host;
                host.scheduler.checkOnThread();
                final DiagnosticsHelper diagnostics = host.diagnostics;
                MeasurementHost.checkDiagnostics(diagnostics);
                diagnostics.logger.info("Application going to the background");
                final HostPreferences prefs = host.preferences;
                MeasurementHost.checkPrefs(prefs);
                // The preference is saved before the _ab event is logged with an empty Bundle. On
                // the service side onPause is skipped, but the event is still logged.
                new HostPreferences.BooleanPreference(prefs, "app_backgrounded").set(true);
                final Bundle bundle = new Bundle();
                // The engaged time is counted on the client side only.
                if (!host.config.isServiceSide()) {
                    component.onPause(backgroundTask.time);
                }
                final EventSink sink = host.eventSink;
                MeasurementHost.checkEvents(sink);
                sink.logEvent("auto", "_ab", bundle);
                return;
            }
            case 6: {
                final AppDatabase analytics = (AppDatabase) this.target;
                // Each component is constructed and has init called before it is stored on the
                // database, so no field holds a component that has not run init.
                analytics.checkThread();
                analytics.callback = new Callback(analytics);
                final ConfigManager config = new ConfigManager(analytics);
                config.init();
                analytics.config = config;
                // ServerConfig is not kept on the database; it only receives the database's
                // existing client.
                final ServerConfig serverConfig = new ServerConfig(analytics);
                serverConfig.init();
                final Client client = analytics.client;
                FileUtils.checkNotNull(client);
                serverConfig.client = client;
                final AnalyticsHelper analyticsHelper = new AnalyticsHelper(analytics);
                analyticsHelper.init();
                analytics.analytics = analyticsHelper;
                final ChannelGroup channels = new ChannelGroup(analytics);
                channels.init();
                analytics.channels = channels;
                final Uploader uploader = new Uploader(analytics, 1);
                uploader.init();
                analytics.uploader = uploader;
                final ServiceAccessor accessor = new ServiceAccessor(analytics);
                accessor.init();
                analytics.accessor = accessor;
                // Kind 3 only holds the database, for a TaskRunner of kind 3 to start it.
                analytics.measurement = new MeasurementService(3, analytics);
                // A count mismatch is only reported with both values. isReady is still set and
                // start-up continues.
                if (analytics.pendingCount != analytics.expectedCount) {
                    final DiagnosticsHelper diagnostics = analytics.getDiagnostics();
                    final Integer intObject = analytics.pendingCount;
                    final Integer value = analytics.expectedCount;
                    diagnostics.errors.report(intObject, "Not all upload components initialized", value);
                }
                analytics.isReady = true;
                analytics.checkThread();
                final ConfigManager loadedConfig = analytics.config;
                AppDatabase.checkComponent(loadedConfig);
                loadedConfig.load();
                // The tracker is seeded with the current clock time only while it is still 0, so a
                // value that is already set is kept.
                if (analytics.analytics.timeTracker.get() == 0L) {
                    final TimeTracker timeTracker = analytics.analytics.timeTracker;
                    timeTracker.set(analytics.getClock().getTime());
                }
                analytics.startUp();
                return;
            }
            default: {
                // For the default kind the target must be a TaskSourceHolder; "No response" is
                // logged only when it reports the error as handled.
                final IOException error = new IOException("TIMEOUT");
                if (((TaskSourceHolder) this.target).handleError(error)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
        }
    }

    public TaskRunner(Hook hook, DataTask dataTask) {
        this.kind = 1;
        this.target = dataTask;
    }

    /**
     * Fixes kind 3, so run calls startUp on the service's delegate.
     */
    public TaskRunner(MeasurementService measurementService, boolean flag) {
        this.kind = 3;
        this.target = measurementService;
    }

    /**
     * Fixes kind 6, so run builds the upload components of appDatabase.
     */
    public TaskRunner(AppDatabase appDatabase, RequestCallback requestCallback) {
        this.kind = 6;
        this.target = appDatabase;
    }
}
