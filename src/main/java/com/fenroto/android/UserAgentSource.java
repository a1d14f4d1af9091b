package com.fenroto.android;

/**
 * Gives the user agent string sent with heartbeats.
 */
public interface UserAgentSource {
    String getUserAgent();
}
