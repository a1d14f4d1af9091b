/*
 * Takes measurement events, user properties, consent and session updates from the host. Events and
 * user properties are only written to the debug log. Consent must pass a precedence check in
 * HostPreferences before it is stored and made current. Session updates write into
 * HostPreferences. The consent field holds the consent in force: applyConsent and register set it
 * directly, and send sets it only through setConsent's check.
 */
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
    public final ConsentChecker consentChecker;
    /** The consent in force, null until one is applied. */
    public ConsentSettings consent;
    /**
     * False until startCollection; nothing in this class sets it back.
     */
    public boolean collecting;

    public EventSink(MeasurementHost host) {
        super(host);
        this.consentChecker = new ConsentChecker(host);
    }

    @Override
    public final boolean doInitialize() {
        // Returns false in every case; the sink's state comes from later calls, not from setup.
        return false;
    }

    /** Logs the event name with its parameters; origin tells who logged it ("auto", "app"). */
    public final void logEvent(String origin, String name, Bundle params) {
        DiagnosticsHelper diagnostics = ((MeasurementHost) this.host).diagnostics;
        // Nothing is stored or forwarded; this debug line is the whole effect of the call.
        diagnostics.debug.logDetail("Logging event", origin, name, params);
    }

    /**
     * Logs an event at the given time; checkName and fromApp tell whether the name and origin
     * were checked by the caller (they are logged as they are).
     */
    public final void logEvent(String origin, String name, Bundle params, boolean checkName, boolean fromApp, long time) {
        DiagnosticsHelper diagnostics = ((MeasurementHost) this.host).diagnostics;
        diagnostics.debug.logDetail("Logging event", origin, name, params);
        diagnostics.verbose.logArg(time, "Event time");
    }

    /** Sets a user property; a null value clears it. */
    public final void setUserProperty(String origin, String name, Object value) {
        DiagnosticsHelper diagnostics = ((MeasurementHost) this.host).diagnostics;
        // Only logs, so a null value, meant to clear the property, is logged like any other value.
        diagnostics.debug.logDetail("Setting user property", origin, name, value);
    }

    /** Stores consent from the given source when that source may replace the stored one. */
    public final void setConsent(ConsentSettings consent, int source, long time) {
        MeasurementHost host = (MeasurementHost) this.host;
        HostPreferences preferences = host.preferences;
        // A source that may not replace the stored consent is dropped after an info line; nothing
        // is stored or applied.
        if (!preferences.canApplyConsentSource(source)) {
            host.diagnostics.info.logArg(source, "Lower precedence consent source ignored, proposed source");
            return;
        }
        // Stored before it is applied, so the preferences and the consent field agree once this
        // returns.
        preferences.setConsent(consent, source);
        host.diagnostics.verbose.logArgs(consent, "Setting consent, time", time);
        applyConsent(consent);
    }

    /** Makes consent the one in force. */
    public final void applyConsent(ConsentSettings consent) {
        this.consent = consent;
    }

    /** The consent in force (ScheduledTask's record). */
    public final void register(ConsentSettings consent) {
        applyConsent(consent);
    }

    /** Applies consent scheduled from a source; attempt is the source, delay the time. */
    public static void send(EventSink sink, ConsentSettings consent, int attempt, long delay, boolean force, boolean retry) {
        // attempt becomes the source checked for precedence, and delay the time that is logged.
        sink.setConsent(consent, attempt, delay);
    }

    /** Logs when analytics storage was denied before and is granted now. */
    public static void sendFollowUp(EventSink sink, ConsentSettings consent, ConsentSettings previous) {
        // Logs only on the step from denied to granted: a null previous, or analytics storage
        // already granted before, logs nothing.
        if (previous != null && !previous.isGranted(ConsentType.ANALYTICS_STORAGE) && consent.isGranted(ConsentType.ANALYTICS_STORAGE)) {
            ((MeasurementHost) sink.host).diagnostics.debug.log("Analytics storage consent granted");
        }
    }

    /** Starts collecting events, once measurement is enabled. */
    public final void startCollection() {
        this.collecting = true;
        ((MeasurementHost) this.host).diagnostics.debug.log("Collection started");
    }

    /**
     * Marks activity in the session at time; reset starts a new session, whose id is the time
     * in seconds.
     */
    public final void updateSession(long time, boolean reset) {
        HostPreferences preferences = ((MeasurementHost) this.host).preferences;
        if (reset) {
            // The session id is the time in whole seconds by integer division, so 5432 ms gives 5;
            // lastActive keeps full milliseconds and is updated on every call, reset or not.
            preferences.sessionId.set(time / 1000L);
        }
        preferences.lastActive.set(time);
    }
}
