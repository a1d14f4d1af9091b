/*
 * Callback taking each log line's tag and text.
 */
package com.xm.sdk.interfaces;

/** Receives each SDK log line (tag, text) as it is written. */
public interface LogOutSteamListener {
    void onCustomSteam(String tag, String log);
}
