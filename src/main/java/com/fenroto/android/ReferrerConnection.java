/*
 * Bridges the binder callback to the measurement worker. On connection it wraps the service binder
 * as a ReferrerService and submits a DispatchRunnable to the scheduler of the MeasurementHost held
 * by callback, so the query runs off the binder thread.
 */
package com.fenroto.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Connection to the Play Store's install referrer service; once connected, the referrer of
 * packageName is asked for on the measurement worker thread.
 */
public final class ReferrerConnection implements ServiceConnection {
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    /** Its target is the MeasurementHost asking. */
    public final Callback callback;
    public final String packageName;

    public ReferrerConnection(Callback callback, String packageName) {
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder means no service object was delivered, so nothing is queried.
        if (binder == null) {
            return;
        }
        // Inside the same process the binder returns its local object; otherwise a proxy is built
        // over the binder with the same descriptor.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        ReferrerService service = local instanceof ReferrerService ? (ReferrerService) local : new ReferrerServiceProxy(binder, DESCRIPTOR, 1);
        ((MeasurementHost) this.callback.target).scheduler.submit(new DispatchRunnable(this, service, this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
