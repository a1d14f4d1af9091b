/*
 * Declares a single boolean flag, measurement.sampling.enabled, which defaults to false. Its
 * FlagFactory is built the same way as the one in SamplingFlags.
 */
package com.fenroto.android;

/**
 * Measurement flags of the sampling group; each reads its default value (no flag service runs here).
 */
public final class SamplingFlagsImpl {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag enabled = FACTORY.create("measurement.sampling.enabled", false);
}
