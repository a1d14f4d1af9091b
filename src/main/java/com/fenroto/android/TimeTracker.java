package com.fenroto.android;

/**
 * A time (or other long) kept in the measurement preferences under one key.
 */
public final class TimeTracker {
    public final HostPreferences owner;
    public final String key;
    public final long defaultValue;

    public TimeTracker(HostPreferences owner, String key, long defaultValue) {
        this.owner = owner;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        return this.owner.getPreferences().getLong(this.key, this.defaultValue);
    }

    public final void set(long value) {
        this.owner.getPreferences().edit().putLong(this.key, value).apply();
    }
}
