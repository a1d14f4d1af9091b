/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.fenroto.android;

/** Thrown when a guide builder that has already built its guide is configured again. */
public final class GuideAlreadyBuiltException extends RuntimeException {
    public GuideAlreadyBuiltException(String message) {
        super(message);
    }
}
