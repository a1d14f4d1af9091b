package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's obfuscated event parameters (no served artifact has it): a
 * copy of the parameter bundle.
 */
public final class zzau {
    public final Bundle a;

    public zzau(Bundle a) {
        this.a = a;
    }

    /** A copy of the parameters. */
    public final Bundle E() {
        return new Bundle(this.a);
    }

    @Override
    public final String toString() {
        return this.a.toString();
    }
}
