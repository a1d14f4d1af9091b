/*
 * Collects measurement settings from an application context and optional init parameters. Without
 * init parameters only context and creationTime are set, analyticsEnabled stays true and the other
 * fields keep their defaults.
 */
package com.fenroto.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcl;

public final class MeasurementSettings {
    public final Long creationTime;
    public zzcl initParams;
    public final Context context;
    public String appVersion;
    public Boolean dataCollectionDefaultEnabled;
    public String source;
    public String appId;
    public String origin;
    public long timestamp;
    public  boolean analyticsEnabled = true;

    public MeasurementSettings(Context context, zzcl initParams, Long l) {
        java.util.Objects.requireNonNull(context);
        // Keeps the application context rather than the one passed in; both must be non-null.
        context = context.getApplicationContext();
        java.util.Objects.requireNonNull(context);
        this.context = context;
        this.creationTime = l;
        Bundle bundle = null;
        if (initParams != null) {
            this.initParams = initParams;
            this.appId = initParams.f;
            this.origin = initParams.e;
            String str = initParams.d;
            this.source = str;
            this.analyticsEnabled = initParams.c;
            this.timestamp = initParams.b;
            this.appVersion = initParams.h;
            bundle = initParams.g;
            if (bundle != null) {
                // Reads as true when the bundle lacks the key; with no bundle the field stays
                // null.
                this.dataCollectionDefaultEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
