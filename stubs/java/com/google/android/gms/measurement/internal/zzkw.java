package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's obfuscated user property (no served artifact has it): a
 * named value, set at a time by an origin.
 */
public final class zzkw {
    public final String name;
    public final long timestamp;
    public final Object value;
    public final String origin;

    public zzkw(String name, long timestamp, Object value, String origin) {
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
        this.origin = origin;
    }

    /** The value; null when the property is cleared. */
    public final Object E() {
        return this.value;
    }
}
