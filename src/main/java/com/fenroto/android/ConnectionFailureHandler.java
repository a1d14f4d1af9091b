/*
 * Single method that takes the failed ConnectionResult; ConnectionHelper implements it by
 * forwarding.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * Deals with a failed connection on the thread that owns the client.
 */
public interface ConnectionFailureHandler {
    void handleFailure(ConnectionResult result);
}
