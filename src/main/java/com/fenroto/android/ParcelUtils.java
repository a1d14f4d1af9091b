/*
 * Frames optional parcelables with an int presence marker that is written and read in the same
 * order, and checks that a parcel has been read to its end.
 */
package com.fenroto.android;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of binder calls to Google Play services.
 */
public final class ParcelUtils {
    /** A parcelable preceded by a presence marker; null when the marker is 0. */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // The marker is consumed even when it is 0, so the next read starts just after it.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    /** Writes a parcelable after a presence marker: 0 for null, else 1. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    /** Refuses a parcel with data left unread. */
    public static void finishRead(Parcel parcel) {
        // dataAvail counts the bytes between the read position and the end; 8 bytes left over
        // gives the message unread size 8.
        int remaining = parcel.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
    }
}
