package com.google.android.gms.common.internal;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the obfuscated resolve-account response of sign-in (no served artifact has it):
 * the result of resolving the signed-in account.
 */
public final class zav {
    /** Binder of the account accessor, or null. */
    public final IBinder b;
    /** Result of the resolution. */
    public final ConnectionResult c;

    public zav(IBinder b, ConnectionResult c) {
        this.b = b;
        this.c = c;
    }
}
