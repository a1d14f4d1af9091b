/*
 * Built by ActivityCallbacks, whose target becomes the executor handed to BaseServiceTask together
 * with true. execute runs against the service of the client that BaseServiceTask holds. On each
 * run the activity is wrapped in a new CertificateBytes and sent with the base task's timestamp.
 */
package com.fenroto.android;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Tells the measurement service that an activity changed state; kind 0 started, 1 resumed,
 * 2 paused, 3 stopped, 4 destroyed.
 */
public final class ActivityTask extends BaseServiceTask {
    public final Activity activity;
    public final int kind;

    public ActivityTask(ActivityCallbacks callbacks, Activity activity, int kind) {
        super((TaskExecutor) callbacks.target, true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void execute() throws RemoteException {
        // execute passes any RemoteException from the binder call up to its caller.
        MeasurementApi service = this.client.service;
        CertificateBytes wrapper = new CertificateBytes(this.activity);
        switch (this.kind) {
            case 0:
                service.onActivityStarted(wrapper, this.timestamp);
                return;
            case 1:
                service.onActivityResumed(wrapper, this.timestamp);
                return;
            case 2:
                service.onActivityPaused(wrapper, this.timestamp);
                return;
            case 3:
                service.onActivityStopped(wrapper, this.timestamp);
                return;
            // Any kind other than 0 to 3 is reported as destroyed.
            default:
                service.onActivityDestroyed(wrapper, this.timestamp);
                return;
        }
    }
}
