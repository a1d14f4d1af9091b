package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's obfuscated app metadata (no served artifact has it): the app
 * a measurement call is about. Only the fields the app reads.
 */
public final class zzq {
    /** App id. */
    public final String a;
    /** Google app id. */
    public final String b;
    /** Consent settings, in their stored string form. */
    public final String H;

    public zzq(String a, String b, String H) {
        this.a = a;
        this.b = b;
        this.H = H;
    }
}
