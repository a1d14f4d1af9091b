/*
 * Declares the service group's measurement flags as static constants, each built by the shared
 * FACTORY from a flag name and a default value. The fields are initialised in textual order when
 * the class first loads. FACTORY is declared first so that it is already set when every later
 * field calls create.
 */
package com.fenroto.android;

/**
 * Measurement flags of the service group; each reads its default value (no flag service runs here).
 */
public final class ServiceFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    /**
     * The long defaults here and the string defaults of the label flags below call different
     * create overloads.
     */
    public static final Flag cacheTime = FACTORY.create("measurement.service.cache_time", 86400000L);
    public static final Flag retryDelay = FACTORY.create("measurement.service.retry_delay", 60000L);
    public static final Flag syncInterval = FACTORY.create("measurement.service.sync_interval", 3600000L);
    public static final Flag initialDelay = FACTORY.create("measurement.service.initial_delay", 10000L);
    public static final Flag idleTimeout = FACTORY.create("measurement.service.idle_timeout", 30000L);
    public static final Flag primaryLabel = FACTORY.create("measurement.service.primary_label", "");
    public static final Flag secondaryLabel = FACTORY.create("measurement.service.secondary_label", "");
    public static final Flag defaultLabel = FACTORY.create("measurement.service.default_label", "");
    public static final Flag maxItems = FACTORY.create("measurement.service.max_items", 100L);
    public static final Flag maxBatchSize = FACTORY.create("measurement.service.max_batch_size", 1000L);
    public static final Flag maxRetries = FACTORY.create("measurement.service.max_retries", 3L);
}
