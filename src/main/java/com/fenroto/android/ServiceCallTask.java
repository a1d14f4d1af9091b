/*
 * Runs one call against a MeasurementApi service; the constructor used fixes kind and what source,
 * payload and callback hold. execute looks the service up when it runs, passes it through
 * FileUtils.checkNotNull, and makes the call for that kind. onFailure answers only the kind 1
 * request. Kinds 0 and 1 take the TaskExecutor directly as source, while kinds 2 and 3 reach it
 * through ActivityCallbacks.target.
 */
package com.fenroto.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Runs one of several measurement service calls, selected by {@code kind}.
 */
public final class ServiceCallTask extends BaseServiceTask {
    /**
     * 0 logs health data, 1 asks for max user properties, 2 reports an activity created, 3 reports
     * an activity saving state.
     */
    public final int kind;
    public final Object source;
    public final Object payload;
    public final Object callback;

    /**
     * Kind 3: payload is the Activity and callback the receiver for the saved state.
     */
    public ServiceCallTask(ActivityCallbacks holder, Activity activity, BundleReceiver resultCallback) {
        super((TaskExecutor) holder.target, true);
        this.kind = 3;
        this.source = holder;
        this.payload = activity;
        this.callback = resultCallback;
    }

    @Override
    public final void execute() throws RemoteException {
        switch (this.kind) {
            case 0:
                // Kind 0 sends a fixed message, wraps the stored data, and fills the remaining two
                // arguments with wrappers around null.
                MeasurementApi healthService = ((TaskExecutor) this.source).service;
                FileUtils.checkNotNull(healthService);
                healthService.logHealthData(5, (String) this.payload, new CertificateBytes(this.callback), new CertificateBytes(null), new CertificateBytes(null));
                return;
            case 1:
                MeasurementApi propertiesService = ((TaskExecutor) this.source).service;
                FileUtils.checkNotNull(propertiesService);
                propertiesService.getMaxUserProperties((String) this.payload, (BundleReceiver) this.callback);
                return;
            case 2:
                // Only the screen_service entry is copied, and only if it holds a Bundle; a null
                // saved state forwards null, while one without that entry forwards an empty
                // Bundle.
                Bundle savedState = (Bundle) this.payload;
                Bundle forwarded = null;
                if (savedState != null) {
                    forwarded = new Bundle();
                    if (((Bundle) this.payload).containsKey("com.google.app_measurement.screen_service")) {
                        Object screenService = ((Bundle) this.payload).get("com.google.app_measurement.screen_service");
                        if (screenService instanceof Bundle) {
                            forwarded.putBundle("com.google.app_measurement.screen_service", (Bundle) screenService);
                        }
                    }
                }
                MeasurementApi createdService = ((TaskExecutor) ((ActivityCallbacks) this.source).target).service;
                FileUtils.checkNotNull(createdService);
                CertificateBytes activityWrapper = new CertificateBytes((Activity) this.callback);
                // The timestamp comes from the base task.
                createdService.onActivityCreated(activityWrapper, forwarded, this.timestamp);
                return;
            // default covers kind 3, the only other value the constructors set.
            default:
                MeasurementApi savedStateService = ((TaskExecutor) ((ActivityCallbacks) this.source).target).service;
                FileUtils.checkNotNull(savedStateService);
                savedStateService.onActivitySaveInstanceState(new CertificateBytes((Activity) this.payload), (BundleReceiver) this.callback, this.timestamp);
                return;
        }
    }

    @Override
    public void onFailure() {
        switch (this.kind) {
            // A failed kind 1 request still answers its receiver with null, so the caller gets a
            // result; other kinds do nothing on failure.
            case 1:
                ((BundleReceiver) this.callback).onBundle(null);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 2: payload is the saved Bundle, which may be null, and callback is the Activity.
     */
    public ServiceCallTask(ActivityCallbacks holder, Bundle bundle, Activity activity) {
        super((TaskExecutor) holder.target, true);
        this.kind = 2;
        this.source = holder;
        this.payload = bundle;
        this.callback = activity;
    }

    /**
     * Kind 0 passes false to the base constructor where the others pass true, and always uses the
     * same error message as payload.
     */
    public ServiceCallTask(TaskExecutor client, Object data) {
        super(client, false);
        this.kind = 0;
        this.source = client;
        this.payload = "Error with data collection. Data lost.";
        this.callback = data;
    }

    /**
     * Kind 1: payload is the app id and callback receives the answer.
     */
    public ServiceCallTask(TaskExecutor client, String appId, BundleReceiver resultCallback) {
        super(client, true);
        this.kind = 1;
        this.source = client;
        this.payload = appId;
        this.callback = resultCallback;
    }
}
