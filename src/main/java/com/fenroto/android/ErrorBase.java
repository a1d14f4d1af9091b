/*
 * An Error carrying a message, so it is unchecked and is not caught by catch (Exception).
 */
package com.fenroto.android;

/**
 * Base of the error types that carry only a message.
 */
public class ErrorBase extends Error {
    public ErrorBase(String message) {
        super(message);
    }
}
