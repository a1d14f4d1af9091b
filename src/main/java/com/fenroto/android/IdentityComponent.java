/*
 * Reads the package name, the Google app id and the AdMob app id from the Android context when
 * onInitialize runs. It serves them through getters that throw until the base class marks it
 * initialized, and refresh repeats the same reads.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The app as measurement names it: package, Google app id (the "google_app_id" string
 * resource) and AdMob app id (manifest meta-data), read when it initialises.
 */
public final class IdentityComponent extends BaseInitializer {
    public final long timestamp;
    public String packageName;
    public String gmpAppId;
    public String admobAppId;
    /** A value whose change makes the ids be read again. */
    public String trackedValue;

    public IdentityComponent(MeasurementHost host, long timestamp) {
        super(host);
        this.timestamp = timestamp;
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    /** Reads the ids; DispatchRunnable counts the initialisation. */
    public final void onInitialize() {
        Context context = ((MeasurementHost) this.host).context;
        this.packageName = context.getPackageName();
        // getIdentifier returns 0 when no such string resource exists, which leaves gmpAppId null.
        int id = context.getResources().getIdentifier("google_app_id", "string", this.packageName);
        this.gmpAppId = id == 0 ? null : context.getString(id);
        try {
            // A missing meta-data bundle or a failed package lookup both leave admobAppId null
            // rather than failing initialisation.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(this.packageName, PackageManager.GET_META_DATA);
            this.admobAppId = info.metaData == null ? null : info.metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
        } catch (PackageManager.NameNotFoundException e) {
            this.admobAppId = null;
        }
    }

    /** Refuses use before the ids were read. */
    public final void ensureReady() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final String getPackage() {
        ensureReady();
        return this.packageName;
    }

    public final String getGmpAppId() {
        ensureReady();
        // An empty resource string is reported as null, so callers test only for null.
        return TextUtils.isEmpty(this.gmpAppId) ? null : this.gmpAppId;
    }

    /** Reads the ids again. */
    public final void refresh() {
        // Runs the reads again without checking initialized.
        onInitialize();
    }
}
