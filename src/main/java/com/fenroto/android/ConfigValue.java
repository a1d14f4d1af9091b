/*
 * Immutable description of one flag: its source, name, default and a type code. The default is
 * held as an Object, so a reader must cast it to the type that the code names, e.g. a Long when
 * type is 0.
 */
package com.fenroto.android;

/**
 * A named measurement flag made by a flag source (a LifecycleCallbacks of kind 7), with its
 * default value and the type of that value: 0 long, 1 boolean, 3 string. No flag service runs on
 * the device, so the default is the value in force.
 */
public final class ConfigValue {
    public final LifecycleCallbacks source;
    public final String name;
    public final Object defaultValue;
    public final int type;

    public ConfigValue(LifecycleCallbacks source, String name, Object defaultValue, int type) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
    }
}
