/*
 * Holds the remote binder and its interface descriptor. obtain begins each request parcel with the
 * descriptor's token, and transact sends the parcel and checks the reply for an error.
 */
package com.fenroto.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the client-side proxies to a remote service binder: writes the interface token and
 * runs the transaction on the remote binder.
 */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int mode;

    public BinderProxyBase(IBinder remote, String descriptor, int mode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.mode = mode;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** A parcel that starts with this interface's token. */
    public final Parcel obtain() {
        Parcel data = Parcel.obtain();
        // The token goes first, so the receiving side can check that the call is meant for this
        // interface.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** Runs the call and returns the reply; the data parcel is recycled. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make this a normal two-way call that waits for the reply.
            this.remote.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, it is thrown again here.
            reply.readException();
            // The caller owns the returned reply and must recycle it.
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The data parcel is recycled in every case, so the caller must not touch it after
            // this call.
            data.recycle();
        }
    }
}
