/*
 * Wraps a TreeMap ordered by a LayoutIndexComparator and answers get and remove by range instead
 * of by exact key. Both walk the keys in that order and take the first key the query is greater
 * than or equal to, falling back to the last key. The other Map methods pass straight through to
 * the TreeMap, except containsValue.
 */
package com.fenroto.android;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class FloorLookupMap implements Map {
    public final TreeMap sortedEntries;

    public FloorLookupMap() {
        this.sortedEntries = new TreeMap<>(new LayoutIndexComparator(7));
    }

    @Override
    public final void clear() {
        sortedEntries.clear();
    }

    @Override
    public final boolean containsKey(Object object) {
       // Uses the TreeMap's exact lookup, so a key that get resolves by range can still report
       // false here, as does a key mapped to null.
       return sortedEntries.get(object) != null;
    }

    @Override
    public final boolean containsValue(Object object) {
        // Always false, whatever the map holds.
        return false;
    }

    @Override
    public final Set entrySet() {
        return sortedEntries.entrySet();
    }


    @Override
    public final Object get(Object object) {
        Comparable comparable;
        if (!(object instanceof Comparable)) {
            return null;
        }
        comparable = (Comparable) object;
        TreeMap treeMap = this.sortedEntries;
        if (treeMap.isEmpty()) {
            return null;
        }
        Iterator iterator = treeMap.keySet().iterator();
        Comparable comparable2 = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            // If the keys iterate as 30, 20, 10, a query of 25 skips 30 and returns the value for
            // 20. A query of 5 ends the loop and gets the value for 10, since the last key is
            // returned without a comparison.
            if (comparable.compareTo(comparable2) >= 0) {
                return treeMap.get(comparable2);
            }
            comparable2 = (Comparable) iterator.next();
        }
        return treeMap.get(comparable2);

    }

    @Override
    public final boolean isEmpty() {
        return sortedEntries.isEmpty();
    }

    @Override
    public final Set keySet() {
        return sortedEntries.keySet();
    }

    @Override
    public final Object put(Object object, Object object2) {
        Comparable comparable;
        // A non-Comparable key throws ClassCastException here, whereas get and remove return null
        // for one.
        comparable = (Comparable) object;
        return sortedEntries.put(comparable, object2);
    }

    @Override
    public final void putAll(Map map) {
        sortedEntries.putAll(map);
    }

    @Override
    public final Object remove(Object object) {
        Comparable comparable;
        if (!(object instanceof Comparable)) {
            return null;
        }
        comparable = (Comparable) object;
        TreeMap treeMap = this.sortedEntries;
        if (treeMap.isEmpty()) {
            return null;
        }
        Iterator iterator = treeMap.keySet().iterator();
        Comparable comparable2 = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            if (comparable.compareTo(comparable2) >= 0) {
                // Removes whichever entry get would return for the same query.
                return treeMap.remove(comparable2);
            }
            comparable2 = (Comparable) iterator.next();
        }
        return treeMap.remove(comparable2);
    }

    @Override
    public final int size() {
        return sortedEntries.size();
    }

    @Override
    public final Collection values() {
        return sortedEntries.values();
    }
}
