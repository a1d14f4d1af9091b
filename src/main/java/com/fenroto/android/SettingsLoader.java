/*
 * Single-method contract; implementations may throw JSONException, which callers of loadSettings
 * must catch or pass on.
 */
package com.fenroto.android;

import org.json.JSONException;

/**
 * Loads settings (such as the crash-reporting settings) and gives the task that completes with
 * them.
 */
public interface SettingsLoader {
    SettingsResult loadSettings(Object obj) throws JSONException;
}
