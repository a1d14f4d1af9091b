/*
 * Forwards every failed connection to its target, whatever the value of kind. The kind is only
 * stored.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * A listener added to a ConfigType on behalf of another object: kind 1 hands a failed connection
 * on to its target, a MeasurementService whose parser handles it.
 */
public final class BridgeCallback implements ConnectionFailedListener {
    public final int kind;
    public final ConnectionFailedListener target;

    public BridgeCallback(int kind, ConnectionFailedListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.target.onConnectionFailed(result);
    }
}
