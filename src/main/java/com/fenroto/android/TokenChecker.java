package com.fenroto.android;

/**
 * Tells whether an installation's auth token must be refreshed: it is missing, or it expires
 * within the hour.
 */
public final class TokenChecker {
    public static final long MARGIN_MILLIS = 3600000L;

    public boolean isExpired(InstallationEntry entry) {
        return entry.authToken == null || entry.expiresAt < System.currentTimeMillis() + MARGIN_MILLIS;
    }
}
