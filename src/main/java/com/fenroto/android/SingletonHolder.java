/*
 * Holds a volatile slot for a shared instance and an empty registry that is created once, when the
 * class loads.
 */
package com.fenroto.android;

import java.util.Collections;

public final class SingletonHolder {
    public static volatile SingletonHolder instance;
    public static final SingletonHolder EMPTY_REGISTRY_LITE;

    static {
        SingletonHolder registry = new SingletonHolder();
        Collections.emptyMap();
        EMPTY_REGISTRY_LITE = registry;
    }
}
