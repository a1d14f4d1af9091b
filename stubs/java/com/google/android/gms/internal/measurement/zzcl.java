package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's obfuscated initialization parameters (no served artifact
 * has it): what the app passes when it starts measurement. Only the fields the app reads.
 */
public final class zzcl {
    /** Creation time. */
    public final long b;
    /** Whether analytics is enabled. */
    public final boolean c;
    /** Source. */
    public final String d;
    /** Origin. */
    public final String e;
    /** App id. */
    public final String f;
    /** Extra options, such as dataCollectionDefaultEnabled. */
    public final Bundle g;
    /** App version. */
    public final String h;

    public zzcl(long b, boolean c, String d, String e, String f, Bundle g, String h) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
