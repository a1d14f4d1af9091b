/*
 * Unchecked exception that carries another throwable as its cause.
 */
package com.fenroto.android;

public final class RuntimeWrapperException extends RuntimeException {
    public RuntimeWrapperException(Throwable cause) {
        super(cause);
    }
}
