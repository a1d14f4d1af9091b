/*
 * Checked exception that carries only a message about a failed sink write.
 */
package com.fenroto.android;

/**
 * Writing to a sink failed.
 */
public final class WriteException extends Exception {
    public WriteException(String message) {
        super(message);
    }
}
