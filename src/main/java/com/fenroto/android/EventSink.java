package com.fenroto.android;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Where the app's measurement events and user properties go. No measurement service runs here,
 * so each event is written to the measurement log.
 */
public final class EventSink extends BaseInitializer {
    /** The app instance id handed out to callers, null while none is known. */
    public final AtomicReference<String> instanceIdRef = new AtomicReference<>();

    public EventSink(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    /** Logs the event name with its parameters; origin tells who logged it ("auto", "app"). */
    public final void logEvent(String origin, String name, Bundle params) {
        DiagnosticsHelper diagnostics = ((MeasurementHost) this.host).diagnostics;
        diagnostics.debug.logDetail("Logging event", origin, name, params);
    }

    /** Sets a user property; a null value clears it. */
    public final void setUserProperty(String origin, String name, Object value) {
        DiagnosticsHelper diagnostics = ((MeasurementHost) this.host).diagnostics;
        diagnostics.debug.logDetail("Setting user property", origin, name, value);
    }
}
