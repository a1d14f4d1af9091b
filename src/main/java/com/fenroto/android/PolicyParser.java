/*
 * Contract for building a RetryPolicy from the settings JSON and the app manager; malformed JSON
 * surfaces as JSONException.
 */
package com.fenroto.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the crash-reporting settings JSON into the policy the reporter follows.
 */
public interface PolicyParser {
    RetryPolicy parsePolicy(AppManager manager, JSONObject params) throws JSONException;
}
