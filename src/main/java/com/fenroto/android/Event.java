/*
 * Value object for a named, timestamped event. equals and hashCode both use name, timestamp and
 * parameters, so two events built from the same values compare equal.
 */
package com.fenroto.android;

import java.util.HashMap;

/** 带名称、时间戳和参数的事件 */
public final class Event {
    public String name;
    public final long timestamp;
    public final HashMap params;

    public Event(String eventName, long eventTime, HashMap paramsMap) {
        this.name = eventName;
        this.timestamp = eventTime;
        // A null map leaves params empty; a given map is copied, so later changes to the caller's
        // map do not reach the event.
        this.params = new HashMap();
        if (paramsMap != null) {
            this.params.putAll(paramsMap);
        }
    }

    @Override
    public final Event clone() {
        return new Event(this.name, this.timestamp, new HashMap(this.params));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Event)) {
            return false;
        }
        Event event = (Event) o;
        if (this.timestamp != event.timestamp) {
            return false;
        }
        if (!this.name.equals(event.name)) {
            return false;
        }
        return this.params.equals(event.params);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode();
        long time = this.timestamp;
        // Computes (name hash × 31 + folded timestamp) × 31 + params hash; the folding XORs the
        // high and low 32 bits, so timestamp 5 contributes 5.
        return this.params.hashCode() + (((int) (time ^ (time >>> 32))) + (hashCode * 31)) * 31;
    }

    @Override
    public final String toString() {
        return "Event{name='" + this.name + "', timestamp=" + this.timestamp + ", params=" + this.params + "}";
    }
}
