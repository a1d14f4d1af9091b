package com.fenroto.android;

import java.util.logging.Level;

/**
 * An interface representing a sink that can handle logs.
 */
public interface LogSink {

    /**
     * Logs a simple message to the sink.
     */
    void logMessage(Level level, String msg);

    /**
     * Logs a message and a {@link Throwable} to the sink.
     */
    void logThrowable(Level level, String msg, Throwable thrown);
}
