/*
 * Immutable event record holding a transport name, an optional integer code, an encoded payload,
 * two millisecond timestamps and a metadata map of string values. It supports value equality,
 * hashing and a copy into an HttpRequest builder. Only code may be null. transportName,
 * encodedPayload and autoMetadata are dereferenced in equals and hashCode.
 */
package com.fenroto.android;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map autoMetadata;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, Map autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    /**
     * A missing key yields the empty string instead of null. A value that is not a String throws
     * ClassCastException.
     */
    public String getMetadataString(String key) {
        String value = (String) autoMetadata.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing key yields 0. A present value must be a decimal integer, so "42" gives 42 while
     * "4.2" makes Integer.valueOf throw NumberFormatException.
     */
    public int getMetadataInt(String key) {
        String value = (String) autoMetadata.get(key);
        return value == null ? 0 : Integer.valueOf(value);
    }

    /**
     * transportName is checked before encodedPayload, and the NullPointerException names whichever
     * is missing first, before any builder is returned.
     */
    public final HttpRequest toBuilder() {
        HttpRequest builder = new HttpRequest(3);
        if (this.transportName == null) {
            throw new NullPointerException("Null transportName");
        } else {
            builder.transportName = this.transportName;
            builder.code = this.code;
            if (this.encodedPayload == null) {
                throw new NullPointerException("Null encodedPayload");
            } else {
                builder.encodedPayload = this.encodedPayload;
                builder.eventMillis = this.eventMillis;
                builder.uptimeMillis = this.uptimeMillis;
                // The metadata goes into a new HashMap, so edits through the builder do not reach
                // this event's map.
                builder.autoMetadata = new HashMap(this.autoMetadata);
                return builder;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof EventInternal) {
                EventInternal that = (EventInternal)o;
                if (this.transportName.equals(that.transportName)) {
                    Integer code = this.code;
                    Integer otherCode = that.code;
                    if (code == null) {
                        if (otherCode != null) {
                            return false;
                        }
                    } else if (!code.equals(otherCode)) {
                        return false;
                    }

                    // Timestamps are compared as primitives, and the metadata maps are compared
                    // entry by entry.
                    if (this.encodedPayload.equals(that.encodedPayload) && this.eventMillis == that.eventMillis && this.uptimeMillis == that.uptimeMillis && this.autoMetadata.equals(that.autoMetadata)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.transportName.hashCode();
        h *= 1000003;
        Integer code = this.code;
        h ^= code == null ? 0 : code.hashCode();
        h *= 1000003;
        h ^= this.encodedPayload.hashCode();
        h *= 1000003;
        // The long is folded to an int by XOR-ing its high and low 32 bits. For example, 2^32 + 5
        // becomes 1 ^ 5 = 4.
        long value = this.eventMillis;
        h ^= (int)(value ^ value >>> 32);
        h *= 1000003;
        value = this.uptimeMillis;
        h ^= (int)(value ^ value >>> 32);
        h *= 1000003;
        h ^= this.autoMetadata.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
