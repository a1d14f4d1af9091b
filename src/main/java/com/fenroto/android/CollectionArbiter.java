/*
 * Resolves the crash-report collection setting once, at construction: the saved preference wins,
 * then the manifest meta-data, and a value missing from both counts as enabled. When the result is
 * enabled, enabledTask is completed with null under taskLock and taskResolved is set.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides whether crash reports are collected: a value saved in the preferences wins, then the
 * manifest's meta-data, else collection is on.
 */
public final class CollectionArbiter {
    public final SharedPreferences preferences;
    public boolean setInManifest;
    public Boolean enabled;
    public final Object taskLock = new Object();
    public TaskSourceHolder enabledTask = new TaskSourceHolder();
    public boolean taskResolved;
    /** Completed once the user explicitly allows sending the cached reports. */
    public final TaskSourceHolder explicitApproval = new TaskSourceHolder();

    public CollectionArbiter(Context context) {
        this.preferences = context.getSharedPreferences("com.google.firebase.crashlytics", 0);
        // contains is checked first because getBoolean alone cannot tell a stored true from the
        // default true.
        if (this.preferences.contains("firebase_crashlytics_collection_enabled")) {
            this.setInManifest = false;
            this.enabled = this.preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
        } else {
            this.enabled = readManifest(context);
        }
        synchronized (this.taskLock) {
            if (isCollectionEnabled()) {
                this.enabledTask.setResult(null);
                this.taskResolved = true;
            }
        }
    }

    private Boolean readManifest(Context context) {
        try {
            android.content.pm.ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            // A manifest without the key leaves enabled null and setInManifest unchanged.
            if (info != null && info.metaData != null && info.metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                this.setInManifest = true;
                return info.metaData.getBoolean("firebase_crashlytics_collection_enabled");
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        // Null means neither source set a value, and isCollectionEnabled treats it as on.
        return null;
    }

    public synchronized boolean isCollectionEnabled() {
        // Null and true both count as enabled; only an explicit false turns collection off.
        return this.enabled == null || this.enabled;
    }
}
