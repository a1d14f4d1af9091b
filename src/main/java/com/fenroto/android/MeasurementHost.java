/*
 * Builds and holds the analytics components of the process, each constructed with a back link to
 * this host. obtain makes the host once, using double-checked locking on the volatile instance.
 * The constructor creates the core components in a fixed order and registers the diagnostics
 * helper and the event sink. stateComponent, identity, serviceComponent and remoteClient stay null
 * until assigned elsewhere, and initialized stays false. Accessors pass a component through check,
 * which throws until that component exists and, if it is a BaseInitializer, has finished
 * initialising.
 */
package com.fenroto.android;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzcl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The measurement (analytics) host of the process: holds the worker queue, the log, the settings
 * and the components, and counts how many components were made and how many finished their
 * initialisation. obtain() makes the one host of the process.
 */
public final class MeasurementHost {
    /**
     * volatile, so a thread that sees a non-null instance also sees a fully constructed host when
     * the lock was skipped.
     */
    private static volatile MeasurementHost instance;

    public final Context context;
    public final String customAppId;
    public final long startTime;
    /**
     * Wall-clock time in milliseconds, used for startTime when the settings give no creation time.
     */
    public final Clock clock = System::currentTimeMillis;
    /** Components made, and components that finished initialising. */
    public int componentCount;
    /**
     * Atomic, so components that finish on different threads are all counted without a lock.
     */
    public final AtomicInteger initializedCount = new AtomicInteger();
    /**
     * Nothing in this class sets it, and isReady throws while it is false.
     */
    public boolean initialized;

    public final MeasurementConfig config;
    public final DiagnosticsHelper diagnostics;
    public final TaskQueue scheduler = new TaskQueue();
    public final EventDispatcher2 dispatcher;
    /** The same dispatcher, under the name some callers use. */
    public final EventDispatcher2 eventDispatcher;
    public final RouterHolder router;
    public final ScreenTracker screenTracker;
    public final ExposureTracker exposure;
    public final EventSink eventSink;
    public final HostPreferences preferences;
    /** Made and initialised when the host starts (DispatchRunnable opcode 26). */
    public StateComponent stateComponent;
    public IdentityComponent identity;
    public ServiceComponent serviceComponent;
    public RemoteClient remoteClient;

    public MeasurementHost(MeasurementSettings settings) {
        this.context = settings.context;
        this.customAppId = settings.appId;
        // A creation time given in the settings is kept as it is; otherwise the clock is read now.
        this.startTime = settings.creationTime != null ? settings.creationTime : this.clock.getTime();
        // Each component receives this host while the constructor is still running, so while it is
        // being built it must not reach for fields assigned after it.
        this.config = new MeasurementConfig(this);
        this.preferences = new HostPreferences(this);
        DiagnosticsHelper diagnostics = new DiagnosticsHelper(this);
        // register runs before the field is assigned, so the host's diagnostics field is still
        // null while register runs; the same holds for eventSink below.
        diagnostics.register();
        this.diagnostics = diagnostics;
        this.dispatcher = new EventDispatcher2(this);
        // Both fields point to one object, so either name reaches the same dispatcher.
        this.eventDispatcher = this.dispatcher;
        this.router = new RouterHolder(this);
        this.screenTracker = new ScreenTracker(this);
        this.exposure = new ExposureTracker(this);
        EventSink eventSink = new EventSink(this);
        eventSink.register();
        this.eventSink = eventSink;
    }

    /** The host of the process, made on the first call from the given settings. */
    public static MeasurementHost obtain(Context context, zzcl initParams, Long creationTime) {
        // The first check, done without the lock, keeps later calls lock-free. The second check,
        // made under the lock, stops two threads that both saw null from building two hosts.
        if (instance == null) {
            synchronized (MeasurementHost.class) {
                if (instance == null) {
                    // Once a host exists, the arguments of later calls are ignored and the first
                    // host is returned.
                    instance = new MeasurementHost(new MeasurementSettings(context, initParams, creationTime));
                }
            }
        }
        return instance;
    }

    /** A component finished its initialisation. */
    public final void onComponentInitialized() {
        this.initializedCount.incrementAndGet();
    }

    public final void incrementInitializedCount() {
        onComponentInitialized();
    }

    public final IdentityComponent getIdentity() {
        // Throws IllegalStateException until identity has been assigned and, if it is a
        // BaseInitializer, has finished initialising; the getters below behave the same way.
        check(this.identity);
        return this.identity;
    }

    public final RemoteClient getRemoteClient() {
        check(this.remoteClient);
        return this.remoteClient;
    }

    /** The local event store. */
    public final ServiceComponent getStorage() {
        check(this.serviceComponent);
        return this.serviceComponent;
    }

    /**
     * Whether measurement is on: the stored setting, else the manifest's
     * firebase_analytics_collection_enabled, else on.
     */
    public final boolean isEnabled() {
        // Must run on the scheduler's thread, and that is checked before any preference is read.
        this.scheduler.checkOnThread();
        // A stored choice overrides the manifest. The default true in getBoolean is never used
        // here, because contains was checked first.
        if (this.preferences.getPreferences().contains("measurement_enabled")) {
            return this.preferences.getPreferences().getBoolean("measurement_enabled", true);
        }
        Boolean enabled = this.config.getBoolean("firebase_analytics_collection_enabled");
        // Same rule as the stored value: an unset manifest key means on.
        return enabled == null || enabled;
    }

    /**
     * Whether events can be uploaded: the app holds the network permissions, the measurement
     * receiver and service are enabled (not needed for an instant app), and it has an app id.
     */
    public final boolean isReady() {
        // Checked first, so a call made before startup throws instead of returning false.
        if (!this.initialized) {
            throw new IllegalStateException("AppMeasurement is not initialized");
        }
        // Both network permissions are required; beyond that, either the app is an instant app or
        // both the receiver and the service are enabled.
        boolean ready = this.dispatcher.hasPermission("android.permission.INTERNET")
                && this.dispatcher.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (com.google.android.gms.common.wrappers.InstantApps.isInstantApp(this.context)
                || (EventDispatcher2.isReceiverEnabled(this.context) && EventDispatcher2.isServiceEnabled(this.context)));
        // Called even when ready is already false, so a missing or uninitialised identity throws
        // rather than letting the method return false.
        IdentityComponent identity = getIdentity();
        // Either id is enough: an empty GMP app id together with a non-empty AdMob id still counts
        // as ready.
        return ready && (!android.text.TextUtils.isEmpty(identity.getGmpAppId()) || !android.text.TextUtils.isEmpty(identity.admobAppId));
    }

    /** The component that follows how long ads and screens were shown. */
    public final ExposureTracker getComponent() {
        // getComponent and getTracker return the same exposure object.
        return this.exposure;
    }

    /** The same component, as the tracker of pauses. */
    public final ExposureTracker getTracker() {
        return this.exposure;
    }

    /**
     * Refuses a component that was not made, or one that must initialise and has not; every
     * use of a component goes through here first. The names below are the same check.
     */
    public static void check(Object component) {
        // Null means the component was never assigned.
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        // A component that is not a BaseInitializer passes as soon as it exists.
        if (component instanceof BaseInitializer && !((BaseInitializer) component).initialized) {
            // concat appends the runtime class name, for example "Component not initialized:
            // com.fenroto.android.IdentityComponent".
            throw new IllegalStateException("Component not initialized: ".concat(component.getClass().getName()));
        }
    }

    /**
     * Every alias from here down only calls check, so each throws the same exceptions under the
     * same conditions.
     */
    public static void checkInitialized(Object component) {
        check(component);
    }

    public static void checkNotNull(Object component) {
        check(component);
    }

    public static void checkComponentInitialized(Object component) {
        check(component);
    }

    public static void checkDiagnostics(Object component) {
        check(component);
    }

    public static void checkDispatcher(Object component) {
        check(component);
    }

    public static void checkPrefs(Object component) {
        check(component);
    }

    public static void checkEvents(Object component) {
        check(component);
    }

    public static void ensureStarted(Object component) {
        check(component);
    }

    public static void ensureNotNull(Object component) {
        check(component);
    }

    public static void ensureComponentReady(Object component) {
        check(component);
    }

    public static void ensureInitialized(Object component) {
        check(component);
    }

    public static void ensureActive(Object component) {
        check(component);
    }

    public static void requireComponent(Object component) {
        check(component);
    }

    public static void requireInitialized(Object component) {
        check(component);
    }

    public static void requireCreated(Object component) {
        check(component);
    }
}
