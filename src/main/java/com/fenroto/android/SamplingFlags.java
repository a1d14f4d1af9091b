/*
 * Declares two sampling flags through one shared FlagFactory built on FlagUris.contentUri(): a
 * mode name that defaults to "none" and a rate that defaults to 1.0.
 */
package com.fenroto.android;

/**
 * Measurement flags of the sampling group; each reads its default value (no flag service runs here).
 */
public final class SamplingFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag modeName = FACTORY.create("measurement.sampling.mode_name", "none");
    public static final Flag sampleRate = FACTORY.create("measurement.sampling.sample_rate", 1.0);
}
