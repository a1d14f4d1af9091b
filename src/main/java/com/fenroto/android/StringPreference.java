/*
 * Reads and writes one key of the owner's SharedPreferences.
 */
package com.fenroto.android;

/**
 * A text kept in the measurement preferences under one key; null removes it.
 */
public final class StringPreference {
    public final HostPreferences owner;
    public final String key;

    public StringPreference(HostPreferences owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public final String get() {
        // A missing key gives null.
        return this.owner.getPreferences().getString(this.key, null);
    }

    public final void set(String value) {
        if (value == null) {
            // apply updates memory at once and writes to disk in the background, returning no
            // result.
            this.owner.getPreferences().edit().remove(this.key).apply();
        } else {
            this.owner.getPreferences().edit().putString(this.key, value).apply();
        }
    }
}
