/*
 * Two callbacks: one for a connection made, and one for its suspension with a cause code.
 */
package com.fenroto.android;

/**
 * Told when a client connects to, or loses, its Google Play services API.
 */
public interface ConnectionCallbackListener {
    void onConnected();

    void onConnectionSuspended(int cause);
}
