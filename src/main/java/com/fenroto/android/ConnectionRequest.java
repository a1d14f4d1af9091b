/*
 * Holds only the listener to notify when the connection fails; it is set once, at construction.
 */
package com.fenroto.android;

/**
 * A pending connection whose listener is told if it fails.
 */
public final class ConnectionRequest {
    public final ConnectionFailedListener listener;

    public ConnectionRequest(ConnectionFailedListener listener) {
        this.listener = listener;
    }
}
