/*
 * Both flags come from one FlagFactory bound to FlagUris.contentUri(), and each is created with
 * false as its default value.
 */
package com.fenroto.android;

/**
 * Measurement flags of the diagnostics group; each reads its default value (no flag service runs here).
 */
public final class DiagnosticsFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag enabled = FACTORY.create("measurement.diagnostics.enabled", false);
    public static final Flag enforced = FACTORY.create("measurement.diagnostics.enforced", false);
}
