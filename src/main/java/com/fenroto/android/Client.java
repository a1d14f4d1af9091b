/*
 * Two maps keyed by the same app id: one holds each app's received config, the other the engine
 * built from it.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * The EES configs of the measurement database, by app id: the config each app received
 * (configs) and the engine loaded from it (eventConfigs).
 */
public final class Client {
    public final HashMap<String, EventConfigHolder> configs = new HashMap<>();
    public final HashMap<String, EventConfig> eventConfigs = new HashMap<>();
}
