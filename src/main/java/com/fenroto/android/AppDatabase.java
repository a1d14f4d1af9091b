/*
 * Keeps measurement records for apps in the ConfigManager store. Every store access goes through
 * store(), which first requires config to be set and, when it is a BaseComponent, initialised.
 * Most writes call loadApp first, which saves the app row and keeps its instance id, and then hand
 * the record to the store under the app's id. The host supplies the worker executor, clock,
 * diagnostics and dispatcher; the accessors here only pass those on.
 */
package com.fenroto.android;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * The measurement database of the process: keeps the apps, events, user attributes and
 * conditional properties in its SQLite store (ConfigManager). There is no measurement service
 * here, so nothing is uploaded to any host.
 */
public final class AppDatabase {
    public final MeasurementHost host;
    /** The service the database's helpers run for: the host. */
    public final Object service;
    /** What the database's upload callback is bound to: the database itself. */
    public final Object delegate = this;
    public ConfigManager config;
    public final Client client = new Client();
    public Uploader uploader;
    public Callback callback;
    public AnalyticsHelper analytics;
    public ChannelGroup channels;
    public ServiceAccessor accessor;
    public MeasurementService measurement;
    /** Upload components made, and those expected. */
    public int pendingCount;
    public int expectedCount;
    public boolean isReady;

    public AppDatabase(MeasurementHost host) {
        this.host = host;
        this.service = host;
    }

    /** Refuses a component that was not made. */
    public static void requireNonNull(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** Refuses a component that was not made or not initialised. */
    public static void requireInitialized(Object component) {
        requireNonNull(component);
        // A component that is not a BaseComponent passes on being non-null alone; a BaseComponent
        // must also have its initialized flag set.
        if (component instanceof BaseComponent && !((BaseComponent) component).initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /**
     * Runs the same checks as requireInitialized.
     */
    public static void checkComponent(Object component) {
        requireInitialized(component);
    }

    public final void checkInitialized() {
        // isReady must be true before startUp goes on; otherwise it throws IllegalStateException.
        if (!this.isReady) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    /** Starts uploading: with no measurement service here there is nothing to send yet. */
    public final void startUp() {
        // The thread check runs first, so a call from the wrong thread fails on that check before
        // readiness is tested.
        checkThread();
        checkInitialized();
    }

    /** Refuses a call made from any thread but the measurement worker. */
    public final void checkThread() {
        this.host.scheduler.checkOnThread();
    }

    /**
     * logger, getLog and getDiagnostics all return the same diagnostics helper of the host.
     */
    public final DiagnosticsHelper logger() {
        return this.host.diagnostics;
    }

    public final DiagnosticsHelper getLog() {
        return this.host.diagnostics;
    }

    public final DiagnosticsHelper getDiagnostics() {
        return this.host.diagnostics;
    }

    public final EventDispatcher2 getPrivacy() {
        return this.host.dispatcher;
    }

    public final Clock getClock() {
        return this.host.clock;
    }

    /** The measurement worker. */
    public final Executor scheduler() {
        return this.host.scheduler.executor;
    }

    private ConfigManager store() {
        // Every read and write passes here, so a missing or uninitialised ConfigManager shows up
        // as IllegalStateException before the store is touched.
        requireInitialized(this.config);
        return this.config;
    }

    /** The app row of appId, or null when the app is not known. */
    public final zzq findApp(String appId) {
        return store().findApp(appId);
    }

    /** The consent the app's row holds; the default when the app is not known. */
    public final ConsentSettings getConsentSettings(String appId) {
        zzq app = findApp(appId);
        // An unknown app falls back to ConsentSettings.DEFAULT instead of null, so callers never
        // get null consent.
        return app == null ? ConsentSettings.DEFAULT : ConsentSettings.fromString(app.H);
    }

    /** The app's row, written first when it is new; a new app gets a new instance id. */
    public final AppRecord loadApp(zzq appInfo) {
        ConfigManager store = store();
        // An app that already has an instance id keeps it, so repeated loads of one app return the
        // same id.
        String instanceId = store.getAppInstanceId(appInfo.a);
        if (instanceId == null) {
            // A random UUID with its four dashes removed, which leaves 32 hex characters.
            instanceId = UUID.randomUUID().toString().replace("-", "");
        }
        // The row is saved on every call, for new and known apps alike, so the store holds the app
        // info passed most recently.
        store.saveApp(appInfo, instanceId);
        return new AppRecord(appInfo.a, instanceId);
    }

    /** Stores one event of the app. */
    public final void logEvent(zzaw event, zzq appInfo) {
        // The app row is written before the event row is inserted.
        loadApp(appInfo);
        store().insertEvent(appInfo.a, event.a, event.c, event.d, event.b == null ? null : event.b.toString());
    }

    /** Stores an event of a known app; an event of an unknown app is dropped with a warning. */
    public final void sendEvent(zzaw event, String appId) {
        // Only an app already in the store gets the event. Unlike logEvent, this path never
        // creates an app row.
        zzq app = findApp(appId);
        if (app == null) {
            logger().warn.logValue(appId, "No app data available; dropping event. appId");
            return;
        }
        logEvent(event, app);
    }

    public final void insertUserAttr(zzkw attribute, zzq appInfo) {
        // insertUserAttr and updateUserAttr take the same steps: write the app row, then save the
        // attribute under the app's id.
        loadApp(appInfo);
        store().saveUserAttribute(appInfo.a, attribute);
    }

    public final void updateUserAttr(zzkw attribute, zzq appInfo) {
        loadApp(appInfo);
        store().saveUserAttribute(appInfo.a, attribute);
    }

    public final void storeConditional(zzac property, zzq appInfo) {
        // storeConditional and updateEvent take the same steps for a conditional property.
        loadApp(appInfo);
        store().saveConditionalProperty(appInfo.a, property);
    }

    public final void updateEvent(zzac property, zzq appInfo) {
        loadApp(appInfo);
        store().saveConditionalProperty(appInfo.a, property);
    }

    public final void storeProperty(zzac property, zzq appInfo) {
        // Unlike storeConditional, this does not write the app row first; the property is saved
        // under the given app id alone.
        store().saveConditionalProperty(appInfo.a, property);
    }

    public final void removeProperty(zzac property, zzq appInfo) {
        // Deletes by the app id and the name read from the property, whatever else the given
        // property holds.
        store().deleteConditionalProperty(appInfo.a, property.c.name);
    }

    /** The answer to an upload: logged only, since nothing is uploaded here. */
    public final void onResponse(String name, int status, IOException error, byte[] body, Map headers) {
        // The name and status go to the debug log. Nothing is retried and no state changes.
        logger().debug.logValues(name, "Upload response. appId, status", status);
        if (error != null) {
            logger().warn.logValue(error, "Upload failed");
        }
    }

    /** One app of the database: its id and instance id. */
    public static final class AppRecord {
        public final String appId;
        public final String appInstanceId;

        public AppRecord(String appId, String appInstanceId) {
            this.appId = appId;
            this.appInstanceId = appInstanceId;
        }

        public final String getAppInstanceId() {
            return this.appInstanceId;
        }
    }
}
