/*
 * Sign-in callback binder that also listens for connection events. The constructor attaches it
 * under the sign-in callbacks descriptor, asks for an empty scope set and uses the default client
 * builder. A connection starts sign-in with this object as callback, a suspension disconnects the
 * client, and a failure goes to connectionFailedListener.
 */
package com.fenroto.android;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class GmsSignInCallbacks extends SignInCallbacksStub implements ConnectionCallbackListener, ConnectionFailedListener {
    public static final SignInClientBuilder DEFAULT_CLIENT_FACTORY = SignInApi.CLIENT_BUILDER;
    public final Handler handler;
    public final ChoiceHandler options;
    /**
     * Must be assigned before onConnected or onConnectionSuspended is called, since both use it
     * directly.
     */
    public SignInClient client;
    public final SignInClientBuilder clientFactory;
    public final Set scopes;
    public final Context context;
    /**
     * Must be set before a connection failure is reported.
     */
    public ConnectionHelper connectionFailedListener;

    public GmsSignInCallbacks(Context context, Handler handler, ChoiceHandler choiceHandler) {
        // Attaching the interface lets a binder query for this descriptor resolve to this object
        // locally.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.context = context;
        this.handler = handler;
        this.options = choiceHandler;
        // The app asks for no sign-in scopes.
        this.scopes = java.util.Collections.emptySet();
        this.clientFactory = DEFAULT_CLIENT_FACTORY;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.client.disconnect();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.connectionFailedListener.handleFailure(result);
    }

    @Override
    public final void onConnected() {
        this.client.signIn(this);
    }
}
