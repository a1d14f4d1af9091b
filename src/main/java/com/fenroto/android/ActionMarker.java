/*
 * Both methods take the level, so each caller decides how severe each mark is.
 */
package com.fenroto.android;

import java.util.logging.Level;

/**
 * Marks steps of a task in a log: a message, or a message with the error that ended the step.
 */
public interface ActionMarker {
    void log(Level level, String message);

    void logError(Level level, String message, Throwable error);
}
