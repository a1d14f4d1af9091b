/*
 * LiteMap helpers. requireEmpty returns only for an empty map, and any entry ends in a thrown
 * NullPointerException. mergeMaps folds a second map into the first.
 */
package com.fenroto.android;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapUtilsKt {
    public static final void requireEmpty(Object map, Object belongsToMessage) {
        LiteMap map2 = (LiteMap) map;
        NullChecks.requireNonNull(belongsToMessage);
        if (!map2.isEmpty()) {
            Iterator it = map2.entrySet().iterator();
            if (it.hasNext()) {
                Object next = it.next();
                Map.Entry entry = (Map.Entry) next;
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
    }

    /**
     * An empty map2 returns the first map unchanged; otherwise a mutable first map is filled in
     * place, an immutable one is copied first, and map2's entries replace equal keys.
     */
    public final static LiteMap mergeMaps(Object map, Object map2) {
        LiteMap map3 = (LiteMap) map;
        AbstractMap mergeFrom = (LiteMap) map2;
        if (!mergeFrom.isEmpty()) {
            if (!map3.mutable)
                map3 = map3.mutableCopy();
            map3.ensureMutable();
            if (!mergeFrom.isEmpty()) {
                map3.putAll(mergeFrom);
            }
        }
        return map3;
    }
}
