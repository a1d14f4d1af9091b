/*
 * Passes its message straight to Exception and adds no fields.
 */
package com.fenroto.android;

/**
 * Base of the exceptions that carry only a detail message.
 */
public class BaseMessageException extends Exception {
    public BaseMessageException(String detailMessage) {
        super(detailMessage);
    }
}
