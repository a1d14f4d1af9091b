/*
 * Single callback that receives the Play services ConnectionResult describing why the connection
 * failed.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a connection to a Google Play services API failed.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
