package com.fenroto.android;

/**
 * Runtime exception carrying a message and a cause.
 */
public final class WrappedException extends RuntimeException {
    /**
     * The message and the cause are both passed straight to RuntimeException.
     */
    public WrappedException(String s, Throwable cause) {
        super(s, cause);
    }
}
