/*
 * Parcels a sign-in result and an optional resolved account: each ConnectionResult follows an int
 * presence flag, then the binder comes last; reading drops the binder unless a resolved result
 * came.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;

/**
 * Stand-in for the obfuscated sign-in response (no served artifact has it): the sign-in result
 * and, on success, the resolved account.
 */
public final class zak implements Parcelable {
    public static final Parcelable.Creator<zak> CREATOR = new Parcelable.Creator<zak>() {
        @Override
        public zak createFromParcel(Parcel source) {
            ConnectionResult result = source.readInt() != 0 ? ConnectionResult.CREATOR.createFromParcel(source) : null;
            ConnectionResult resolved = source.readInt() != 0 ? ConnectionResult.CREATOR.createFromParcel(source) : null;
            IBinder accessor = source.readStrongBinder();
            return new zak(result, resolved == null ? null : new zav(accessor, resolved));
        }

        @Override
        public zak[] newArray(int size) {
            return new zak[size];
        }
    };

    /** Sign-in result. */
    public final ConnectionResult b;
    /** Resolved account, or null. */
    public final zav c;

    public zak(ConnectionResult b, zav c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.b != null ? 1 : 0);
        if (this.b != null) {
            this.b.writeToParcel(dest, flags);
        }
        dest.writeInt(this.c != null ? 1 : 0);
        if (this.c != null) {
            this.c.c.writeToParcel(dest, flags);
        }
        dest.writeStrongBinder(this.c != null ? this.c.b : null);
    }
}
