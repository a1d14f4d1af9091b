/*
 * Builds, from a map of groups to maps, value-to-key pairs for each group sorted with
 * EntryComparator. A second list merges every group's pairs and is sorted the same way.
 */
package com.fenroto.android;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EntryIndex {
    public final Map entries;

    /**
     * Inverts each group's map into value-to-key pairs, sorted with EntryComparator.COMPARATOR.
     */
    public EntryIndex(Map map) {
        this.entries = map;
        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        for (GroupKey groupKey : (Set<GroupKey>) map.keySet()) {
            HashMap hashMap2 = new HashMap();
            // Pairs are keyed by value. If two keys in a group share a value, the one iterated
            // later replaces the earlier one; {a→1, b→1} gives one pair.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) map.get(groupKey)).entrySet()) {
                Object value = entry.getValue();
                Object value2 = entry.getValue();
                Object key = entry.getKey();
                EntryComparator comparator = EntryComparator.COMPARATOR;
                hashMap2.put(value, new AbstractMap.SimpleImmutableEntry(value2, key));
            }
            ArrayList arrayList2 = new ArrayList(hashMap2.values());
            Collections.sort(arrayList2, EntryComparator.COMPARATOR);
            hashMap.put(groupKey, arrayList2);
            // The merged list collects each group's sorted pairs. It is the same list object each
            // time, so putting it under null on every pass stores one reference.
            arrayList.addAll(arrayList2);
            hashMap.put(null, arrayList);
        }
        // One sort after the loop orders the merged list across all groups.
        Collections.sort(arrayList, EntryComparator.COMPARATOR);
    }
}
