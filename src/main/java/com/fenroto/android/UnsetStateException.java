/*
 * An IllegalStateException subtype that carries only a message and has a fixed serialVersionUID.
 */
package com.fenroto.android;

public final class UnsetStateException extends IllegalStateException {
    private static final long serialVersionUID = 1644750035281290266L;

    public UnsetStateException(String message) {
        super(message);
    }
}
