package com.fenroto.android;

/**
 * An error that reached a subscriber without an error handler.
 */
public final class UnhandledErrorException extends IllegalStateException {
    public UnhandledErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
