/*
 * Checked exception carrying a message and its underlying cause.
 */
package com.fenroto.android;

/**
 * Why an image load failed.
 */
public final class SyncFailure extends Exception {
    public SyncFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
