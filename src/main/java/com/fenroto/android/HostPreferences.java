/*
 * Owns the measurement preferences file and exposes each stored value through small typed wrappers
 * that all go through getPreferences. onInitialize must run before any access, because prefs stays
 * null until then. Every read and write calls checkThread first, which ties the whole class to the
 * thread that the host's scheduler checks.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The measurement host's stored state (the "com.google.android.gms.measurement.prefs" shared
 * preferences): consent, first open, the app instance id, the session and the collection flags.
 * Read and written on the worker thread only.
 */
public final class HostPreferences extends BaseInitializer {
    public static final String PREFS_NAME = "com.google.android.gms.measurement.prefs";

    public SharedPreferences prefs;
    public final TimeTracker firstOpenTime = new TimeTracker(this, "first_open_time", 0L);
    /**
     * The default is 1,800,000 ms, which is 30 minutes.
     */
    public final TimeTracker sessionTimeout = new TimeTracker(this, "session_timeout", 1800000L);
    public final TimeTracker sessionId = new TimeTracker(this, "session_id", 0L);
    public final TimeTracker lastActive = new TimeTracker(this, "last_pause_time", 0L);
    public final StringPreference instanceId = new StringPreference(this, "app_instance_id");
    public final StringPreference rollouts = new StringPreference(this, "previous_os_version_rollouts");
    public final StringPreference pendingConsent = new StringPreference(this, "pending_consent");
    public final BooleanPreference started = new BooleanPreference(this, "start_new_session");
    public final BundlePreference defaultParams = new BundlePreference(this, "default_event_parameters");

    public HostPreferences(MeasurementHost host) {
        super(host);
    }

    @Override
    public final boolean doInitialize() {
        return false;
    }

    /** Opens the preferences; DispatchRunnable counts the initialisation. */
    public final void onInitialize() {
        this.prefs = ((MeasurementHost) this.host).context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final SharedPreferences getPreferences() {
        // The thread check comes before the return, so a call from the wrong thread fails before
        // the file is touched.
        checkThread();
        return this.prefs;
    }

    /** Refuses a call from any thread but the measurement worker. */
    public final void checkThread() {
        ((MeasurementHost) this.host).scheduler.checkOnThread();
    }

    public final ConsentSettings getConsentSettings() {
        // When nothing is stored, the default string "G1" is parsed.
        return ConsentSettings.fromString(getPreferences().getString("consent_settings", "G1"));
    }

    public final ConsentSettings consentSettings() {
        return getConsentSettings();
    }

    /** Whether consent from this source may replace the stored one: lower sources win. */
    public final boolean canApplyConsentSource(int source) {
        // With no stored source the default is 100, so any source up to 100 is accepted. With 30
        // stored, source 20 or 30 may apply, but 40 may not.
        return source <= getPreferences().getInt("consent_source", 100);
    }

    /** Stores consent and its source. */
    public final void setConsent(ConsentSettings consent, int source) {
        // Consent and its source are written in one edit, so they are always stored together;
        // apply writes in the background.
        getPreferences().edit().putString("consent_settings", consent.encode()).putInt("consent_source", source).apply();
    }

    public final void setDeferredCollection(boolean deferred) {
        getPreferences().edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** Whether the session ended: more than the session timeout since its last activity. */
    public final boolean isSessionExpired(long now) {
        // The comparison is strict: with lastActive 1,000 and a timeout of 1,800,000, now =
        // 1,801,000 is not expired but 1,801,001 is.
        return now - this.lastActive.get() > this.sessionTimeout.get();
    }

    /** A flag kept in the preferences under one key. */
    public static final class BooleanPreference {
        public final HostPreferences owner;
        public final String key;

        public BooleanPreference(HostPreferences owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        public final boolean get() {
            // A missing key reads as false.
            return this.owner.getPreferences().getBoolean(this.key, false);
        }

        public final void set(boolean value) {
            this.owner.getPreferences().edit().putBoolean(this.key, value).apply();
        }
    }

    /** Parameters kept in the preferences as one JSON object. */
    public static final class BundlePreference {
        public final HostPreferences owner;
        public final String key;

        public BundlePreference(HostPreferences owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        /** The stored parameters (texts, whole and decimal numbers), or null when none are stored. */
        public final Bundle getBundle() {
            // Only a missing key gives null; a value that is stored but cannot be parsed gives an
            // empty bundle.
            String stored = this.owner.getPreferences().getString(this.key, null);
            if (stored == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            try {
                JSONObject json = new JSONObject(stored);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String name = it.next();
                    Object value = json.get(name);
                    // Whole numbers become longs and other numbers become doubles; anything else,
                    // such as a boolean or a nested object, is stored as its String.valueOf text.
                    if (value instanceof Integer || value instanceof Long) {
                        bundle.putLong(name, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        bundle.putDouble(name, ((Number) value).doubleValue());
                    } else {
                        bundle.putString(name, String.valueOf(value));
                    }
                }
            } catch (JSONException e) {
                ((MeasurementHost) this.owner.host).diagnostics.error.logArg(e, "Error loading default event parameters");
            }
            return bundle;
        }
    }
}
