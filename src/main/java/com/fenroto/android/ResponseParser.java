/*
 * parse builds an ImmutableSettingsData from a settings reply's JSON, passing on any
 * JSONException.
 */
package com.fenroto.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON of a settings reply into settings.
 */
public interface ResponseParser {
    ImmutableSettingsData parse(JSONObject json) throws JSONException;
}
