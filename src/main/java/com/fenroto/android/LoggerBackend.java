/*
 * A two-method sink that takes a java.util.logging Level with each message, optionally together
 * with a throwable.
 */
package com.fenroto.android;

import java.util.logging.Level;

/**
 * Where the event bus writes its log lines.
 */
public interface LoggerBackend {
    void log(Level level, String msg);

    void logThrowable(Level level, String msg, Throwable th);
}
