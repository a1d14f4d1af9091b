/*
 * Holds eight flags made by one factory, each keyed by its name string and given a long default.
 * The defaults are plain numbers here, and the code states no unit for them.
 */
package com.fenroto.android;

/**
 * Measurement flags of the limits group; each reads its default value (no flag service runs here).
 */
public final class LimitsFlags {
    /**
     * Declared first because static fields initialize in textual order, and each create call below
     * needs the factory already set.
     */
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag retentionTime = FACTORY.create("measurement.limits.retention_time", 2419200000L);
    public static final Flag sessionTimeout = FACTORY.create("measurement.limits.session_timeout", 1800000L);
    public static final Flag cacheDuration = FACTORY.create("measurement.limits.cache_duration", 86400000L);
    public static final Flag maxEvents = FACTORY.create("measurement.limits.max_events", 1000L);
    public static final Flag maxParameters = FACTORY.create("measurement.limits.max_parameters", 25L);
    public static final Flag uploadInterval = FACTORY.create("measurement.limits.upload_interval", 3600000L);
    public static final Flag maxUserProperties = FACTORY.create("measurement.limits.max_user_properties", 25L);
    public static final Flag maxBundles = FACTORY.create("measurement.limits.max_bundles", 100L);
}
