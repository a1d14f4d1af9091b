package com.fenroto.android;

import java.time.DateTimeException;

/**
 * Thrown when a date-time is asked for a field it does not have.
 */
public final class UnsupportedFieldException extends DateTimeException {
    public UnsupportedFieldException(String message) {
        super(message);
    }
}
