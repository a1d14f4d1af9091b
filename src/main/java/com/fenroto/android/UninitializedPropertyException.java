package com.fenroto.android;

/**
 * Thrown when a property is read before it was first set.
 */
public final class UninitializedPropertyException extends RuntimeException {
    public UninitializedPropertyException(String message) {
        super(message);
    }
}
