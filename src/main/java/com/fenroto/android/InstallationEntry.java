/*
 * Immutable snapshot of one installation: id, registration status code, auth token and its expiry,
 * as InstallationStore reads and writes it.
 */
package com.fenroto.android;

/**
 * The saved state of this app installation: its id, how far its registration got (1 waiting for
 * migration, 2 no id yet, 3 not registered, 4 registered, 5 registration failed), and its auth
 * token with the moment (ms) the token expires.
 */
public final class InstallationEntry {
    public final String id;
    public final int status;
    public final String authToken;
    /**
     * 0 when the store held no expiry.
     */
    public final long expiresAt;

    public InstallationEntry(String id, int status, String authToken, long expiresAt) {
        this.id = id;
        this.status = status;
        this.authToken = authToken;
        this.expiresAt = expiresAt;
    }
}
