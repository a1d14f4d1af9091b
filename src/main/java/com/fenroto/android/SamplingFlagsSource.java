/*
 * Exposes one static supplier that wraps a single SamplingFlags in a Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out the SamplingFlags group of measurement flags.
 */
public final class SamplingFlagsSource {
    public static final ValueSupplier supplier = new Memoizer(new SamplingFlags());
}
