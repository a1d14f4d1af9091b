/*
 * Contract between the connection manager and one API client: the manager asks about sign-in and
 * scopes, then calls getRemoteService and, to end, disconnect with a reason.
 */
package com.fenroto.android;

import java.util.Set;

/**
 * A Play services API client as its connection manager drives it: whether it needs a signed-in
 * account, the scopes it asks for, fetching its remote service once connected, and disconnecting.
 */
public interface ClientBroker {
    boolean requiresSignIn();

    Set getScopes();

    /** Fetches the remote service for the account (null when no sign-in is needed) and scopes. */
    void getRemoteService(AccountAccessor accountAccessor, Set scopes);

    void disconnect(String reason);
}
