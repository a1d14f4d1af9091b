/*
 * Records the most recent failure of the connection; fail overwrites both fields together, so
 * after a call they describe the same failure.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * The connection of one API client to Google Play services; keeps why it last failed.
 */
public final class ClientConnection {
    public ConnectionResult lastFailure;
    public Exception lastException;

    public final void fail(ConnectionResult result, Exception exception) {
        this.lastFailure = result;
        this.lastException = exception;
    }
}
