/*
 * Each get builds a new LimitsFlags, but its flags are static, so every instance reads the same
 * ones.
 */
package com.fenroto.android;

/**
 * Hands out the LimitsFlags group of measurement flags.
 */
public final class LimitsFeature implements ValueSupplier {
    public static final LimitsFeature instance = new LimitsFeature();

    @Override
    public final Object get() {
        return new LimitsFlags();
    }
}
