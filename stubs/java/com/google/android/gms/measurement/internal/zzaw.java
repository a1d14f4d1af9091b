package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's obfuscated logged event (no served artifact has it): name,
 * parameters, origin and time.
 */
public final class zzaw {
    /** Event name. */
    public final String a;
    /** Parameters. */
    public final zzau b;
    /** Origin, such as "auto" or "app". */
    public final String c;
    /** Time in milliseconds. */
    public final long d;

    public zzaw(String a, zzau b, String c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final String toString() {
        return "origin=" + this.c + ",name=" + this.a + ",params=" + this.b;
    }
}
