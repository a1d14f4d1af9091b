/*
 * unwrapResponse takes a SettingsResult and returns the value the next step needs, possibly
 * throwing IOException.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Turns a finished task into the value the next step needs.
 */
public interface ResultContinuation {
    Object unwrapResponse(SettingsResult settingsResult) throws IOException;
}
