/*
 * IOException with a fixed message, thrown when a reader needs bytes past the end of its stream.
 */
package com.fenroto.android;

import java.io.IOException;

/**
 * Thrown by a byte reader when its stream has no more bytes.
 */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
