/*
 * Supplier whose shared instance builds a fresh SessionFlags on every get(), so nothing is cached
 * here.
 */
package com.fenroto.android;

/**
 * Hands out the SessionFlags group of measurement flags.
 */
public final class SessionFeature implements ValueSupplier {
    public static final SessionFeature instance = new SessionFeature();

    @Override
    public final Object get() {
        return new SessionFlags();
    }
}
