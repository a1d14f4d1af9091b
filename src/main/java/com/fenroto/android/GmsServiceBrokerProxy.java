/*
 * Client-side proxy for a remote service broker reached through a binder. getService marshals an
 * interface token, the callbacks binder and the request into a parcel, then sends it as
 * transaction 46. It rethrows any exception from the reply, and checked ones escape undeclared
 * through sneakyThrow.
 */
package com.fenroto.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    public final void getService(IGmsCallbacks callbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                // The token must match the descriptor the remote stub checks, or the call is
                // refused.
                parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcelObtain.writeStrongBinder(callbacks.asBinder());
                // Following the AIDL convention, 1 marks that a non-null parcelable comes next.
                parcelObtain.writeInt(1);
                getServiceRequest.writeToParcel(parcelObtain, 0);
                this.remote.transact(46, parcelObtain, parcelObtain2, 0);
                // Any exception the remote side wrote into the reply is rethrown here.
                parcelObtain2.readException();
            } finally {
                // Both parcels are recycled in finally, so they return to the pool even when the
                // transaction throws.
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
