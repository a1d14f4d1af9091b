/*
 * Named option keyed by a non-empty string, carrying a value and a Dispatcher updater; equality,
 * hashing and text use only the key.
 */
package com.fenroto.android;

import android.text.TextUtils;

public final class Option {
    /**
     * Updater given to options made through of.
     */
    public static final ServiceAdapter DEFAULT_UPDATER = new ServiceAdapter(12);
    public volatile byte[] keyBytes;
    public final String key;
    public final Object value;
    public final Dispatcher updater;

    public Option(String str, Object obj, Dispatcher dispatcher) {
        // TextUtils.isEmpty rejects both a null and an empty key.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = obj;
        this.updater = dispatcher;
    }

    /**
     * Argument order is value first, key second.
     */
    public static Option of(Object obj, String str) {
        return new Option(str, obj, DEFAULT_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Option)) {
            return false;
        }
        Option option = (Option) o;
        return this.key.equals(option.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
