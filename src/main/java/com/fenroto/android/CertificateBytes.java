/*
 * Turns any object into a local Binder tagged with an interface descriptor, and unwraps it again.
 */
package com.fenroto.android;

import android.os.Binder;
import android.os.IBinder;

/**
 * Wraps an object (certificate bytes, an activity ...) so it can travel as a binder within this
 * process.
 */
public final class CertificateBytes extends Binder implements Certificate {
    public final Object value;

    public CertificateBytes(Object value) {
        this.value = value;
        // Registering this descriptor lets queryLocalInterface return this object within the same
        // process.
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /** The wrapped object; null for a null or foreign wrapper. */
    public static Object unwrap(Certificate certificate) {
        // Any other Certificate, including a proxy from another process, yields null.
        if (certificate instanceof CertificateBytes) {
            return ((CertificateBytes) certificate).value;
        }
        return null;
    }
}
