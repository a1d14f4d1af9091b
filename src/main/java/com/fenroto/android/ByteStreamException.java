/*
 * An IOException subtype carrying only a message, with serial version 1.
 */
package com.fenroto.android;

import java.io.IOException;

public final class ByteStreamException extends IOException {
    private static final long serialVersionUID = 1;

    public ByteStreamException(String message) {
        super(message);
    }
}
