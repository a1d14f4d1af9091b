/*
 * Checked, so callers of apply must catch it or declare it.
 */
package com.fenroto.android;

/**
 * Thrown when an EES config cannot be applied to an event.
 */
public final class EventConfigException extends Exception {
    public EventConfigException(String message) {
        super(message);
    }
}
