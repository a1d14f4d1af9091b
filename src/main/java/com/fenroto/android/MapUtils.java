/*
 * mapOf starts a mutable map with one entry. unmodifiable copies the given map first, so later
 * changes to the source do not show through the read-only view it returns.
 */
package com.fenroto.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers to build the property maps of field descriptors.
 */
public final class MapUtils {
    public static HashMap mapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiable(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
