/*
 * An ErrorBase exception that carries only a message string.
 */
package com.fenroto.android;

public final class ErrorMessageException extends ErrorBase {
    public ErrorMessageException(String message) {
        super(message);
    }
}
