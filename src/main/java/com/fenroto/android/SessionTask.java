/*
 * Runnable that changes session state on an EventSink's MeasurementHost using the time fixed at
 * construction.
 */
package com.fenroto.android;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Kind 0 stores the session timeout; any other kind resets the session.
 */
public final class SessionTask implements Runnable {
    public final int kind;
    public final EventSink owner;
    public final long time;

    public SessionTask(EventSink eventSink, long time, int kind) {
        this.kind = kind;
        this.owner = eventSink;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EventSink baseCallback = this.owner;
                HostPreferences preferences = ((MeasurementHost) baseCallback.host).preferences;
                // Preferences are ensured initialized before the timeout is written to them.
                MeasurementHost.ensureInitialized(preferences);
                preferences.sessionTimeout.set(this.time);
                DiagnosticsHelper diagnostics = ((MeasurementHost) baseCallback.host).diagnostics;
                // Diagnostics are ensured active before the new timeout is logged, boxed as a
                // Long.
                MeasurementHost.ensureActive(diagnostics);
                Long sessionTimeoutMillis = this.time;
                diagnostics.debugLog.log(sessionTimeoutMillis, "Session timeout duration set");
                return;
            default:
                EventSink eventSink = this.owner;
                // The session is updated at the given time with true, then the remote client is
                // asked for an instance id with a new empty AtomicReference.
                eventSink.updateSession(this.time, true);
                ((MeasurementHost) eventSink.host).getRemoteClient().requestInstanceId(new AtomicReference<>());
                return;
        }
    }
}
