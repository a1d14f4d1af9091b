/*
 * One shared holder whose supplier wraps a new FeatureFlags instance in a Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out, through its holder's supplier, the FeatureFlags group of measurement flags.
 */
public final class FeatureFlagsSource {
    public static final FeatureFlagsSource holder = new FeatureFlagsSource();
    public final ValueSupplier supplier = new Memoizer(new FeatureFlags());
}
