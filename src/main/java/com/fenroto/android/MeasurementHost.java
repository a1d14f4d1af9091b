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
    private static volatile MeasurementHost instance;

    public final Context context;
    public final String customAppId;
    public final long startTime;
    public final Clock clock = System::currentTimeMillis;
    /** Components made, and components that finished initialising. */
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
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

    public MeasurementHost(MeasurementSettings settings) {
        this.context = settings.context;
        this.customAppId = settings.appId;
        this.startTime = settings.creationTime != null ? settings.creationTime : this.clock.getTime();
        this.config = new MeasurementConfig(this);
        DiagnosticsHelper diagnostics = new DiagnosticsHelper(this);
        diagnostics.initialize();
        this.diagnostics = diagnostics;
        this.dispatcher = new EventDispatcher2(this);
        this.eventDispatcher = this.dispatcher;
        this.router = new RouterHolder(this);
        this.screenTracker = new ScreenTracker(this);
        this.exposure = new ExposureTracker(this);
        EventSink eventSink = new EventSink(this);
        eventSink.initialize();
        this.eventSink = eventSink;
    }

    /** The host of the process, made on the first call from the given settings. */
    public static MeasurementHost obtain(Context context, zzcl initParams, Long creationTime) {
        if (instance == null) {
            synchronized (MeasurementHost.class) {
                if (instance == null) {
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

    /** The component that follows how long ads and screens were shown. */
    public final ExposureTracker getComponent() {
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
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (component instanceof BaseInitializer && !((BaseInitializer) component).initialized) {
            throw new IllegalStateException("Component not initialized: ".concat(component.getClass().getName()));
        }
    }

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
