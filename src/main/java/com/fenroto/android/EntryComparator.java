/*
 * Sorts string-keyed entries by key length, longest first.
 */
package com.fenroto.android;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders text-to-value entries by text length, longest first, so that parsing tries the longest
 * text before any of its prefixes.
 */
public final class EntryComparator implements Comparator<Map.Entry<String, Object>> {
    public static final EntryComparator COMPARATOR = new EntryComparator();

    @Override
    public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        // Example: keys "abc" and "ab" give 2 − 3 = −1, so "abc" sorts first. Equal lengths return
        // 0, and non-negative lengths cannot overflow the subtraction.
        return b.getKey().length() - a.getKey().length();
    }
}
