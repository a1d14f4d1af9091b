/*
 * Singleton wrapper over one private SharedPreferences file. Every write goes through put, which
 * picks the typed editor method from the value's runtime class and then applies. Reads catch any
 * failure and return the caller's default.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in the "APP_MODE" preferences. Writers take the value first and the key
 * second; getInt takes the default first, getString the key first.
 */
public final class PreferenceStore {
    public static final String NAME = "APP_MODE";
    /**
     * Created lazily by getInstance; context still has to be set on it before the first read or
     * write.
     */
    public static PreferenceStore instance;
    public Context context;

    /**
     * Synchronized, so two threads racing on the first call cannot create two instances.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public final SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE; the preferences are fetched anew on each call rather
        // than cached.
        return context.getSharedPreferences(NAME, 0);
    }

    /** Stores a String, Integer, Long, Float or Boolean under key; other values as their text. */
    public final void put(Object value, String key) {
        SharedPreferences.Editor editor = preferences().edit();
        // Strings have no branch of their own: they reach the last branch and are stored through
        // toString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new value.
        editor.apply();
    }

    public final void putValue(Object value, String key) {
        put(value, key);
    }

    /**
     * The int is autoboxed, so it takes the Integer branch in put.
     */
    public final void putInt(int value, String key) {
        put(value, key);
    }

    public final void update(int value, String key) {
        put(value, key);
    }

    public final void putString(String value, String key) {
        put(value, key);
    }

    public final void save(String value, String key) {
        put(value, key);
    }

    public final void putBoolean(boolean value, String key) {
        put(value, key);
    }

    public final int getInt(int defaultValue, String key) {
        try {
            return preferences().getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public final String getString(String key, String defaultValue) {
        try {
            return preferences().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
