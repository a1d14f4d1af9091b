/*
 * Every activity lifecycle event is routed by kind. Kind 0 keeps a weakly held set of launch
 * intents and logs notification analytics once per Intent. Kind 1 connects DeviceControl's MQTT
 * client on resume and schedules its cleanup on pause. Kind 2 hands each event to a TaskExecutor
 * as a task. Any other kind feeds the measurement ScreenTracker and RouterHolder, reached through
 * a ConsentManager's handler. Each branch casts target to its own type, so kind and target must
 * come as a matching pair. Pause and resume submit timestamped tasks to the measurement scheduler
 * rather than finishing the work inline.
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.fenroto.xm_mqtt.bean.XmMqttSetting;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Chooses the branch in every callback: 0, 1 and 2 have their own cases, and any other value
     * takes the measurement path in default.
     */
    public final int kind;

    /**
     * Its type depends on kind: a Set of Intents for 0, DeviceControl for 1, TaskExecutor for 2
     * and ConsentManager otherwise. A mismatch fails with ClassCastException in the first callback
     * that casts it.
     */
    public final Object target;

    public ActivityCallbacks(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Nothing is logged unless the Intent's analytics bundle has "google.c.a.e" set to "1". If
     * "google.c.a.tc" is also "1", the campaign id is stored as a user property and a "_cmp" event
     * is logged. In every such case a "_no" event carrying the whole bundle follows. A missing
     * analytics connector only produces warnings.
     */
    public static void logNotificationAnalytics(Intent intent) {
        Bundle bundle = null;
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                bundle = extras.getBundle("gcm.n.analytics_data");
            }
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
        }
        // Example: extras without the nested bundle, or with "google.c.a.e" absent or set to "0",
        // skip all logging.
        if (bundle == null ? false : "1".equals(bundle.getString("google.c.a.e"))) {
            if (bundle != null) {
                if ("1".equals(bundle.getString("google.c.a.tc"))) {
                    AppState appState = AppState.getInstance();
                    appState.checkValid();
                    AnalyticsConnector analyticsConnector = (AnalyticsConnector) appState.components.get(AnalyticsConnector.class);
                    // Level 3 is Log.DEBUG, so these messages print only when debug logging is
                    // enabled for the tag.
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                    }
                    if (analyticsConnector != null) {
                        // Null when the bundle has no campaign id; it is still passed on as both
                        // the property value and the campaign parameter.
                        String string = bundle.getString("google.c.a.c_id");
                        // The campaign id becomes the "_ln" user property; the connector itself
                        // refuses origins it does not allow. The "_cmp" event is logged either way.
                        analyticsConnector.setUserProperty("fcm", "_ln", string);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("source", "Firebase");
                        bundle2.putString("medium", "notification");
                        bundle2.putString("campaign", string);
                        analyticsConnector.logEvent("fcm", "_cmp", bundle2);
                    } else {
                        Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                    }
                } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
                }
            }
            // Looked up again here because this step runs even when track-conversion was off.
            AnalyticsConnector connector = (AnalyticsConnector) AppState.getInstance().components.get(AnalyticsConnector.class);
            if (connector != null) {
                connector.logEvent("fcm", "_no", bundle);
            } else {
                Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
            }
        }
    }

    private final void preCreated(Activity activity, Bundle bundle) {
    }

    private final void preStarted(Activity activity) {
    }

    private final void preDestroyed(Activity activity) {
    }

    private final void prePaused(Activity activity) {
    }

    private final void preResumed(Activity activity, Bundle bundle) {
    }

    private final void preSaveState(Activity activity, Bundle bundle) {
    }

    private final void preStopped(Activity activity) {
    }

    private final void postCreated(Activity activity) {
    }

    private final void postStarted(Activity activity) {
    }

    private final void postDestroyed(Activity activity) {
    }

    private final void postPaused(Activity activity) {
    }

    private final void postResumed(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                Intent intent = activity.getIntent();
                // add returns false for an Intent object that is already recorded, so it is not
                // logged a second time; a null Intent is ignored.
                if (intent != null && ((Set) this.target).add(intent)) {
                    // On API 25 and below the Intent is handed to a DeviceRunnable posted to the
                    // main looper; newer levels call logNotificationAnalytics inline.
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new DeviceRunnable(11, this, intent));
                        return;
                    } else {
                        logNotificationAnalytics(intent);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 1:
                return;
            // The saved-state bundle is null on a fresh launch and is passed through unchanged.
            case 2:
                ((TaskExecutor) this.target).post(new ServiceCallTask(this, bundle, activity));
                return;
            default: {
                ConsentManager consentManager = (ConsentManager) this.target;
                try {
                    DiagnosticsHelper analytics = ((MeasurementHost) consentManager.handler).diagnostics;
                    MeasurementHost.checkInitialized(analytics);
                    analytics.logger.info("onActivityCreated");
                    Intent intent2 = activity.getIntent();
                    MeasurementHost deepLinkHandler = (MeasurementHost) consentManager.handler;
                    if (intent2 != null) {
                        Uri data = intent2.getData();
                        // isHierarchical is checked first because Uri.getQueryParameter throws on
                        // opaque URIs.
                        if (data != null && data.isHierarchical()) {
                            MeasurementHost.checkNotNull(deepLinkHandler.dispatcher);
                            String stringExtra = intent2.getStringExtra("android.intent.extra.REFERRER_NAME");
                            // The source is "gs" when the REFERRER_NAME extra equals one of the
                            // three listed values, and "auto" otherwise. That includes an absent
                            // extra, since equals on a literal never matches null.
                            String referrer = "android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(stringExtra) || "https://www.google.com".equals(stringExtra) || "android-app://com.google.appcrawler".equals(stringExtra) ? "gs" : "auto";
                            String queryParameter = data.getQueryParameter("referrer");
                            // True on a fresh launch, false when the activity is restored from
                            // saved state.
                            boolean firstCreate = bundle == null;
                            TaskQueue taskQueue = deepLinkHandler.scheduler;
                            MeasurementHost.checkInitialized(taskQueue);
                            taskQueue.submit(new ReferrerTask(this, firstCreate, data, referrer, queryParameter));
                        }
                    }
                } catch (RuntimeException e) {
                    // Any RuntimeException from the steps above is logged here and not rethrown.
                    DiagnosticsHelper analytics2 = ((MeasurementHost) consentManager.handler).diagnostics;
                    MeasurementHost.checkInitialized(analytics2);
                    analytics2.errorLogger.error(e, "Throwable caught in onActivityCreated");
                } finally {
                    // the screen tracker is informed on every path, also when logging fails
                    ScreenTracker screenTracker = ((MeasurementHost) consentManager.handler).screenTracker;
                    MeasurementHost.checkComponentInitialized(screenTracker);
                    screenTracker.trackScreen(activity, bundle);
                }
                return;
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                ((TaskExecutor) this.target).post(new ActivityTask(this, activity, 4));
                return;
            default: {
                ScreenTracker screenTracker = ((MeasurementHost) ((ConsentManager) this.target).handler).screenTracker;
                MeasurementHost.checkComponentInitialized(screenTracker);
                Object obj = screenTracker.lock;
                synchronized (obj) {
                    // Cleared only while the destroyed activity is still the current one, so a
                    // newer activity that has already become current is kept.
                    if (activity == screenTracker.currentActivity) {
                        screenTracker.currentActivity = null;
                    }
                }
                // The activity's screens entry is removed only while measurement is enabled;
                // otherwise the map is left as it is.
                if (((MeasurementHost) screenTracker.handler).config.isMeasurementEnabled()) {
                    screenTracker.screens.remove(activity);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0:
                // The Intent stays recorded until its activity finishes, so a later
                // onActivityCreated that sees the same Intent object skips logging.
                if (activity.isFinishing()) {
                    ((Set) this.target).remove(activity.getIntent());
                    return;
                }
                return;
            // Leaving the foreground stops network listening and schedules the disconnect after
            // the auto-disconnect time. onActivityResumed sets started back and schedules a
            // connect.
            case 1: {
                DeviceControl deviceControl = (DeviceControl) this.target;
                deviceControl.started = false;
                XmMqttSetting setting = deviceControl.mqttSetting;
                if (setting.isAutoConnect()) {
                    deviceControl.netChangeReceiver.listener = null;
                    // postDelayed takes milliseconds, so getAuto_disconnect_time is used as the
                    // delay in milliseconds before cleanupTask runs on mainHandler.
                    deviceControl.mainHandler.postDelayed(deviceControl.cleanupTask, setting.getAuto_disconnect_time());
                }
                return;
            }
            case 2:
                ((TaskExecutor) this.target).post(new ActivityTask(this, activity, 2));
                return;
            default: {
                ScreenTracker screenTracker = ((MeasurementHost) ((ConsentManager) this.target).handler).screenTracker;
                MeasurementHost.checkComponentInitialized(screenTracker);
                // Updated under the tracker's lock, which onActivityResumed and
                // onActivityDestroyed also take.
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = false;
                    screenTracker.paused = true;
                }
                ((MeasurementHost) screenTracker.handler).clock.getClass();
                long pausedAt = SystemClock.elapsedRealtime();
                if (!((MeasurementHost) screenTracker.handler).config.isMeasurementEnabled()) {
                    screenTracker.currentScreen = null;
                    TaskQueue taskQueue = ((MeasurementHost) screenTracker.handler).scheduler;
                    MeasurementHost.checkInitialized(taskQueue);
                    taskQueue.submit(new ValueRunnable(2, pausedAt, screenTracker));
                } else {
                    ScreenInfo screenInfo = screenTracker.getScreenInfo(activity);
                    // previousScreen must be copied before currentScreen is cleared; otherwise the
                    // screen being left would be lost.
                    screenTracker.previousScreen = screenTracker.currentScreen;
                    screenTracker.currentScreen = null;
                    TaskQueue taskQueue = ((MeasurementHost) screenTracker.handler).scheduler;
                    MeasurementHost.checkInitialized(taskQueue);
                    taskQueue.submit(new ScreenPauseTask(screenTracker, screenInfo, pausedAt));
                }
                RouterHolder routerHolder = ((MeasurementHost) ((ConsentManager) this.target).handler).router;
                MeasurementHost.checkComponentInitialized(routerHolder);
                ((MeasurementHost) routerHolder.host).clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                TaskQueue taskQueue = ((MeasurementHost) routerHolder.host).scheduler;
                MeasurementHost.checkInitialized(taskQueue);
                // The router gets the pause time with flag 1; onActivityResumed submits the same
                // task with flag 0.
                taskQueue.submit(new TimeTask(routerHolder, elapsedRealtime, 1));
                return;
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            case 1: {
                DeviceControl deviceControl = (DeviceControl) this.target;
                deviceControl.started = true;
                if (deviceControl.mqttSetting.isAutoConnect()) {
                    deviceControl.connect(2);
                }
                return;
            }
            case 2:
                ((TaskExecutor) this.target).post(new ActivityTask(this, activity, 1));
                return;
            default: {
                RouterHolder routerHolder = ((MeasurementHost) ((ConsentManager) this.target).handler).router;
                MeasurementHost.checkComponentInitialized(routerHolder);
                ((MeasurementHost) routerHolder.host).clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                TaskQueue taskQueue = ((MeasurementHost) routerHolder.host).scheduler;
                MeasurementHost.checkInitialized(taskQueue);
                taskQueue.submit(new TimeTask(routerHolder, elapsedRealtime, 0));
                ScreenTracker screenTracker = ((MeasurementHost) ((ConsentManager) this.target).handler).screenTracker;
                MeasurementHost.checkComponentInitialized(screenTracker);
                Object obj = screenTracker.lock;
                synchronized (obj) {
                    screenTracker.resumed = true;
                    // Only a switch to a different activity updates currentActivity and resets
                    // paused; with measurement on, it also clears pendingScreen and queues
                    // ScreenTask 1. Resuming the same activity leaves paused as the last pause set
                    // it.
                    if (activity != screenTracker.currentActivity) {
                        // Java monitors are reentrant, so taking the already-held lock again here
                        // cannot deadlock.
                        synchronized (obj) {
                            screenTracker.currentActivity = activity;
                            screenTracker.paused = false;
                        }
                        if (((MeasurementHost) screenTracker.handler).config.isMeasurementEnabled()) {
                            screenTracker.pendingScreen = null;
                            TaskQueue taskQueue2 = ((MeasurementHost) screenTracker.handler).scheduler;
                            MeasurementHost.checkInitialized(taskQueue2);
                            taskQueue2.submit(new ScreenTask(screenTracker, 1));
                        }
                    }
                }
                // With measurement off, the pending screen becomes current and ScreenTask 0 is
                // queued. With it on, the activity's ScreenInfo is applied through updateScreen,
                // and the ExposureTracker gets the resume time through ValueRunnable 1.
                if (!((MeasurementHost) screenTracker.handler).config.isMeasurementEnabled()) {
                    screenTracker.currentScreen = screenTracker.pendingScreen;
                    TaskQueue taskQueue3 = ((MeasurementHost) screenTracker.handler).scheduler;
                    MeasurementHost.checkInitialized(taskQueue3);
                    taskQueue3.submit(new ScreenTask(screenTracker, 0));
                } else {
                    screenTracker.updateScreen(activity, screenTracker.getScreenInfo(activity), false);
                    ExposureTracker delegate = ((MeasurementHost) screenTracker.handler).getComponent();
                    MeasurementHost delegate2 = (MeasurementHost) delegate.host;
                    delegate2.clock.getClass();
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    TaskQueue taskQueue4 = ((MeasurementHost) delegate.host).scheduler;
                    MeasurementHost.checkInitialized(taskQueue4);
                    taskQueue4.submit(new ValueRunnable(1, elapsedRealtime2, delegate));
                }
                return;
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2: {
                BundleReceiver receiver = new BundleReceiver();
                ((TaskExecutor) this.target).post(new ServiceCallTask(this, activity, receiver));
                // Unlike the other kind 2 events, this one blocks the calling thread in
                // awaitBundle(50L) for the task's result. Only a non-null result is merged into
                // the outgoing bundle.
                Bundle saved = receiver.awaitBundle(50L);
                if (saved != null) {
                    bundle.putAll(saved);
                    return;
                }
                return;
            }
            default: {
                ScreenTracker screenTracker = ((MeasurementHost) ((ConsentManager) this.target).handler).screenTracker;
                MeasurementHost.checkComponentInitialized(screenTracker);
                if (((MeasurementHost) screenTracker.handler).config.isMeasurementEnabled()) {
                    // The activity's screen id, name and referrer name are saved as a nested
                    // bundle only when measurement is on, a bundle was given and the activity has
                    // a ScreenInfo in screens.
                    if (bundle != null) {
                        ScreenInfo orDefault = (ScreenInfo) screenTracker.screens.get(activity);
                        if (orDefault != null) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putLong("id", orDefault.id);
                            bundle2.putString("name", orDefault.name);
                            bundle2.putString("referrer_name", orDefault.referrerName);
                            bundle.putBundle("com.google.app_measurement.screen_service", bundle2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                ((TaskExecutor) this.target).post(new ActivityTask(this, activity, 0));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                ((TaskExecutor) this.target).post(new ActivityTask(this, activity, 3));
                return;
            default:
                return;
        }
    }

    /**
     * Sets up kind 0 with a WeakHashMap-backed set, so a recorded Intent is released once nothing
     * else references it. Membership uses Intent's inherited identity equals.
     */
    public ActivityCallbacks() {
        this.kind = 0;
        this.target = Collections.newSetFromMap(new WeakHashMap<>());
    }
}
