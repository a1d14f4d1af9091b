/*
 * Callback for failures; a connection failure is folded into onFailure as an Exception that
 * carries the result's text.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a task or a connection failed.
 */
public interface FailureHandler {
    void onFailure(Exception e);

    /** A failed connection, handed on as a failure. */
    default void onConnectionFailed(ConnectionResult result) {
        onFailure(new Exception("connection failed: " + result));
    }
}
