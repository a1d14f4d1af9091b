/*
 * One shared instance whose supplier wraps a single AudienceFlagsImpl in a Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out, through its supplier, the AudienceFlagsImpl group of measurement flags.
 */
public final class AudienceFeature {
    public static final AudienceFeature instance = new AudienceFeature();
    public final ValueSupplier supplier = new Memoizer(new AudienceFlagsImpl());
}
