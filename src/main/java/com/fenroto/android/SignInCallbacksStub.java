/*
 * Decodes sign-in callback transactions arriving over Binder. Codes up to 16777215
 * (IBinder.LAST_CALL_TRANSACTION) must carry this interface's token; larger codes go first to
 * Binder's default handling. Codes 3, 4, 6, 7 and 9 unparcel their arguments, code 8 posts a
 * DispatchRunnable to the handler, and unknown codes return false. A subclass must be a
 * GmsSignInCallbacks for code 8 to work.
 */
package com.fenroto.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends Binder implements RemoteSignInCallbacks, IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // enforceInterface throws if the caller's token does not match the descriptor, so a
        // mismatched transaction is rejected before any argument is read.
        if (i <= 16777215) {
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        switch (i) {
            case 3: {
                ConnectionResult result = (ConnectionResult) ParcelUtils.readParcelable(parcel, ConnectionResult.CREATOR);
                zaa connectionInfo = (zaa) ParcelUtils.readParcelable(parcel, zaa.CREATOR);
                break;
            }
            case 4: {
                Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 6: {
                Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = (Status) ParcelUtils.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelUtils.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                zak response = (zak) ParcelUtils.readParcelable(parcel, zak.CREATOR);
                // Posting moves handling of the response onto the handler's thread instead of the
                // binder thread.
                GmsSignInCallbacks callbacks = (GmsSignInCallbacks) this;
                callbacks.handler.post(new DispatchRunnable(21, callbacks, response));
                break;
            }
            case 9: {
                zag signInInfo = (zag) ParcelUtils.readParcelable(parcel, zag.CREATOR);
                break;
            }
            default:
                // Returning false reports the code as unknown to the binder framework.
                return false;
        }
        // Writes the no-exception header so the caller's readException succeeds.
        parcel2.writeNoException();
        return true;
    }
}
