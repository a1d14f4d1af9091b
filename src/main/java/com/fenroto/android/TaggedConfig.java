/*
 * Holds a config, an int type and a ResultListener in final fields.
 */
package com.fenroto.android;

public final class TaggedConfig {

    public final ConfigItem config;
    public final int type;
    public final ResultListener listener;

    public TaggedConfig(ConfigParams config, int type, ResultListener listener) {
        this.config = config;
        this.type = type;
        this.listener = listener;
    }
}
