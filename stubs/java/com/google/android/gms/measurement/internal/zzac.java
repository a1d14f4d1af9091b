package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's obfuscated conditional user property (no served artifact
 * has it): a user property of an app, set when its trigger event happens.
 */
public final class zzac {
    /** App id. */
    public final String a;
    /** Origin. */
    public final String b;
    /** The property. */
    public final zzkw c;

    public zzac(String a, String b, zzkw c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
