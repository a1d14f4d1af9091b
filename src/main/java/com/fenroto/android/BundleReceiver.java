/*
 * Receives a Bundle through a binder transaction and hands it to a waiting thread.
 * dispatchTransaction accepts only code 1, reads the Bundle and passes it to onBundle. onBundle
 * stores it in bundleRef, sets ready and notifies, all under the reference's monitor. awaitBundle
 * waits on the same monitor, up to the timeout, and then returns the stored value.
 */
package com.fenroto.android;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends RemoteStub implements BundleListener {
    public final AtomicReference bundleRef = new AtomicReference();
    public boolean ready;

    public BundleReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    /**
     * Returns the "r" entry cast to cls, or null when the bundle or the entry is null. A wrong
     * type is logged and the ClassCastException is rethrown.
     */
    public static final Object getTypedValue(Class cls, Bundle bundle) {
        if (bundle != null) {
            Object obj = bundle.get("r");
            if (obj != null) {
                try {
                    return cls.cast(obj);
                } catch (ClassCastException e) {
                    Log.w("AM", "Unexpected object type. Expected, Received: " + cls.getCanonicalName() + ", " + obj.getClass().getCanonicalName(), e);
                    throw e;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
        ParcelUtils.finishRead(data);
        onBundle(bundle);
        reply.writeNoException();
        return true;
    }

    public final Bundle awaitBundle(long timeoutMillis) {
        synchronized (this.bundleRef) {
            // Skipping the wait when ready is already set means a bundle that arrived before this
            // call is returned at once. If the wait is interrupted, the result is null.
            if (!this.ready) {
                try {
                    this.bundleRef.wait(timeoutMillis);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return (Bundle) this.bundleRef.get();
        }
    }

    @Override
    public final void onBundle(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.ready = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }
}
