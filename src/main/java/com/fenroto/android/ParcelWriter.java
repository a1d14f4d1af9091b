/*
 * Writes an IInterface into a parcel as its binder, or writes a null binder when the interface is
 * null, so the reader can unwrap it.
 */
package com.fenroto.android;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes values into the reply of a binder call.
 */
public final class ParcelWriter {
    /** Writes the binder behind the interface, or null. */
    public static void writeWrapper(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
