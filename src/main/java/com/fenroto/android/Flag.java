/*
 * Carries its factory, name and default value, and its constructor adds it to FlagRegistry.flags,
 * so creating a flag is enough to register it.
 */
package com.fenroto.android;

/**
 * A named measurement flag, listed in FlagRegistry once made. No flag service runs on the device,
 * so it reads its default value.
 */
public final class Flag {
    public final FlagFactory factory;
    public final String name;
    public final Object defaultValue;

    public Flag(FlagFactory factory, String name, Object defaultValue) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        // The registry list is synchronized, so flags may be created from any thread.
        FlagRegistry.flags.add(this);
    }

    public final Object get() {
        // The factory and the name play no part in the value returned.
        return this.defaultValue;
    }
}
