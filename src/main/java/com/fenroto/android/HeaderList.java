/*
 * Stores headers flat in one list, each name followed by its value, so names sit at even indexes
 * and values at odd ones. Duplicate names are kept.
 */
package com.fenroto.android;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP headers as name and value pairs, in order; get(name) ignores the name's case.
 */
public final class HeaderList {
    public final List<String> namesAndValues = new ArrayList<>();

    /**
     * Returns this so that calls can be chained.
     */
    public HeaderList add(String name, String value) {
        this.namesAndValues.add(name);
        this.namesAndValues.add(value);
        return this;
    }

    /** The last value of the named header, or null. */
    public String get(String name) {
        // Starts at the last name and steps back two at a time, so only names are compared and the
        // latest duplicate wins: after add("A","1") and add("a","2"), get("A") returns "2".
        for (int i = this.namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                return this.namesAndValues.get(i + 1);
            }
        }
        return null;
    }
}
