/*
 * Reads and writes int entries in one app-private preferences file named by NAME. A null context
 * or key makes writes do nothing and reads return the default.
 */
package com.xm.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-device integers kept by the SDK (the relay flag of the last login, by serial number). */
public final class SharedPrefsHelper {
    private static final String NAME = "xm_sdk";

    private SharedPrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, int value) {
        if (context == null || key == null) {
            return;
        }
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a get right after sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Returns the stored value, or defaultValue when there is no context or no entry. */
    public static Object get(Context context, String key, int defaultValue) {
        if (context == null || key == null) {
            return defaultValue;
        }
        // The int is boxed and returned as Object.
        return prefs(context).getInt(key, defaultValue);
    }
}
