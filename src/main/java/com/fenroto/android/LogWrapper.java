/*
 * A plain holder whose only state, delegate, is set once by the constructor and can never be
 * reassigned, since the field is final.
 */
package com.fenroto.android;

/**
 * A log line written later: delegate is the measurement service whose diagnostics log gets it.
 */
public final class LogWrapper {
    public final Object delegate;

    public LogWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
