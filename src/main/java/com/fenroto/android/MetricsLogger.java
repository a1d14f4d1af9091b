/*
 * Returns one id per installation, creating it on first use and keeping it in shared preferences.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives this installation's crash-reporting id, made once and kept in the preferences.
 */
public final class MetricsLogger {
    public final Context context;

    public MetricsLogger(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two concurrent first calls on this instance cannot make two different ids.
     */
    public final synchronized String getIdentifier() {
        SharedPreferences preferences = this.context.getSharedPreferences("com.google.firebase.crashlytics", 0);
        String id = preferences.getString("crashlytics.installation.id", null);
        if (id == null) {
            // A random UUID without its dashes: 32 lowercase hex characters.
            id = UUID.randomUUID().toString().replace("-", "").toLowerCase();
            preferences.edit().putString("crashlytics.installation.id", id).apply();
        }
        return id;
    }
}
