/*
 * Keeps one shared SamplingFeature whose supplier wraps a single SamplingFlagsImpl in a Memoizer.
 */
package com.fenroto.android;

/**
 * Hands out, through its supplier, the SamplingFlagsImpl group of measurement flags.
 */
public final class SamplingFeature {
    public static final SamplingFeature instance = new SamplingFeature();
    public final ValueSupplier supplier = new Memoizer(new SamplingFlagsImpl());
}
