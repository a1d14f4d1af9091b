/*
 * Pairs a settings JSON object with its expiry time; both are fixed once constructed.
 */
package com.fenroto.android;

import org.json.JSONObject;

/**
 * Crash-reporting settings as loaded: the settings JSON and when they expire (milliseconds).
 */
public final class ImmutableSettingsData {
    public final JSONObject json;
    public final long expiresAt;

    public ImmutableSettingsData(JSONObject json, long expiresAt) {
        this.json = json;
        this.expiresAt = expiresAt;
    }
}
