/*
 * Stands in for the measurement service link. connected is only a flag flipped by disconnect and
 * reconnect. Requests are answered from the host's stored preferences, identity and consent
 * settings. Queued calls are submitted to the host's scheduler, and notifyDone records when each
 * call ended.
 */
package com.fenroto.android;

import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The measurement host's link to the measurement service. No such service runs here, so the
 * link answers from the host's own stored state and runs queued work on the worker.
 */
public final class RemoteClient extends BaseInitializer {
    public boolean connected;
    /** The measurement service, null while not connected (always here: no service runs). */
    public InstanceIdClient client;
    /** Elapsed time of the last finished service call. */
    public long lastCallAt;

    public RemoteClient(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    public final void checkThread() {
        ((MeasurementHost) this.host).scheduler.checkOnThread();
    }

    public final void checkReady() {
        MeasurementHost.check(this);
    }

    public final void disconnect() {
        // Only changes the flag; there is no real connection to close.
        this.connected = false;
    }

    public final void reconnect() {
        this.connected = true;
    }

    /** Hands the stored app instance id to ref and to the event sink. */
    public final void requestInstanceId(AtomicReference<String> ref) {
        MeasurementHost host = (MeasurementHost) this.host;
        String instanceId = host.preferences.instanceId.get();
        // ref and the event sink's instanceIdRef always get the same value, including null when no
        // id is stored.
        ref.set(instanceId);
        host.eventSink.instanceIdRef.set(instanceId);
    }

    /** The app a service call is about; remote tells whether it goes to the service. */
    public final zzq buildAppInfo(boolean remote) {
        MeasurementHost host = (MeasurementHost) this.host;
        IdentityComponent identity = host.getIdentity();
        // Combines the package, GMP app id and encoded consent settings.
        return new zzq(identity.getPackage(), identity.getGmpAppId(), host.preferences.getConsentSettings().encode());
    }

    /** Runs a service call on the worker. */
    public final void enqueue(Runnable call) {
        ((MeasurementHost) this.host).scheduler.submit(call);
    }

    /** A service call finished; the link stays up for the next one. */
    public final void notifyDone() {
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
        // changes do not affect it.
        this.lastCallAt = android.os.SystemClock.elapsedRealtime();
    }
}
