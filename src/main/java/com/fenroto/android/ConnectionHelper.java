/*
 * Failure listener bound to one client. Both failure entry points look up the ClientConnection
 * stored under key in the manager's clients map and fail it with the result. resolved,
 * accountAccessor and scopes are plain fields that its users set.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;

/**
 * Ties a client's connection to its sign-in: keeps the signed-in account accessor and scopes
 * until the service connection is resolved, and fails the connection when either side fails.
 */
public final class ConnectionHelper implements ConnectionFailedListener, ConnectionFailureHandler {
    public final ClientManager manager;
    public final ClientKey key;
    /** The ClientBroker of the API client. */
    public final Object client;
    public boolean resolved;
    /** The AccountAccessor, once signed in. */
    public Object accountAccessor;
    /** The Set of granted scopes, once signed in. */
    public Object scopes;

    public ConnectionHelper(ClientManager manager, ClientKey key, Object client) {
        this.manager = manager;
        this.key = key;
        this.client = client;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ClientConnection connection = (ClientConnection) this.manager.clients.get(this.key);
        // A key with no entry in clients makes the failure a no-op.
        if (connection != null) {
            connection.fail(result, null);
        }
    }

    @Override
    public final void handleFailure(ConnectionResult result) {
        // Shares the lookup with onConnectionFailed, so both interfaces end in the same outcome.
        onConnectionFailed(result);
    }
}
