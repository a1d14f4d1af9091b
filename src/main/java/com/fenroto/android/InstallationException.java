/*
 * Checked exception with a fixed message; fetchToken throws it for an entry that is not
 * registered.
 */
package com.fenroto.android;

/**
 * The installation could not be registered or its token not refreshed.
 */
public final class InstallationException extends Exception {
    public InstallationException() {
        super("Firebase Installations could not register this installation.");
    }
}
