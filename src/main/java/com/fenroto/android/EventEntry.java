/*
 * Holds one event's name, time in milliseconds and parameter map, with value equality over all
 * three so that entries can be compared or used as keys; copy gives an entry whose map can be
 * changed on its own.
 */
package com.fenroto.android;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One event as the EES scripts see it: its name, its time in milliseconds and its parameters.
 */
public final class EventEntry {
    /**
     * name is the only mutable field, and renaming changes hashCode, so rename an entry only while
     * no hashed collection holds it.
     */
    public String name;
    public final long timestamp;
    public final Map params;

    public EventEntry(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    /** A copy that can be edited without touching this entry. */
    public final EventEntry copy() {
        // The HashMap copy is shallow: the parameter values themselves stay shared with this
        // entry.
        return new EventEntry(this.name, this.timestamp, new HashMap(this.params));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventEntry)) {
            return false;
        }
        EventEntry other = (EventEntry) o;
        return this.timestamp == other.timestamp && Objects.equals(this.name, other.name) && Objects.equals(this.params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.timestamp, this.params);
    }
}
