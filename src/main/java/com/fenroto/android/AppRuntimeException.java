/*
 * Unchecked exception that carries a message and, optionally, the cause behind it.
 */
package com.fenroto.android;

/**
 * 应用程序运行时异常
 */
public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
