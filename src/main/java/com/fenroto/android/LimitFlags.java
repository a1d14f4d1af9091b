/*
 * Holds a single flag, keyed by its name string with a default of 100. It is created by the same
 * factory settings every flag of the group would use.
 */
package com.fenroto.android;

/**
 * Measurement flags of the limit group; each reads its default value (no flag service runs here).
 */
public final class LimitFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag limit = FACTORY.create("measurement.limit.limit", 100L);
}
