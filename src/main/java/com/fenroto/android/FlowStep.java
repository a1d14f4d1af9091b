/*
 * Holds the collaborators for loading crash-reporting settings, plus two atomic references that
 * may be shared across threads. The settings reference is null until it is set, and the task
 * reference starts with a fresh TaskSourceHolder. The collaborators are stored as Object, so users
 * must cast them back to the constructor's types.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Loads the crash-reporting settings: the request sent, the client that sends it, the parser of
 * the reply and the cache file it is written to, and the settings in force with the task that hands
 * them out once they are loaded.
 */
public final class FlowStep {
    public final Object context;
    public final Object settingsRequest;
    public final Object settingsClient;
    public final Object responseParser;
    public final Object settingsCache;
    public final AtomicReference settingsReference = new AtomicReference();
    public final AtomicReference settingsTaskReference = new AtomicReference(new TaskSourceHolder());

    public FlowStep(Context context, SettingsRequest settingsRequest, Parser settingsClient, ResponseParser responseParser, SessionManager settingsCache) {
        this.context = context;
        this.settingsRequest = settingsRequest;
        this.settingsClient = settingsClient;
        this.responseParser = responseParser;
        this.settingsCache = settingsCache;
    }

    /** Logs message followed by the settings JSON, at debug level. */
    public static void logValue(String message, JSONObject json) {
        // Checking isLoggable first skips json.toString() when debug logging is off; json is only
        // dereferenced when logging is on.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message + json.toString(), null);
        }
    }
}
