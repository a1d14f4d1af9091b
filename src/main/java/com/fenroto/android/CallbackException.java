/*
 * Wraps a throwable from a callback in an unchecked exception, with a fixed message and the
 * original kept as cause.
 */
package com.fenroto.android;

/**
 * An exception thrown by a request's callback while a load result was delivered to it.
 */
public final class CallbackException extends RuntimeException {
    public CallbackException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
