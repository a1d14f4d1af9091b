/*
 * Holds the callback in a final field that the constructor sets once.
 */
package com.fenroto.android;

/**
 * Where the script's log function writes: callback receives each log line.
 */
public final class LoggingService {
    public final Object callback;

    public LoggingService(Object callback) {
        this.callback = callback;
    }
}
