/*
 * signIn contacts no service; it posts a SERVICE_MISSING result to the callbacks' handler, so the
 * answer arrives later on that handler's thread rather than inside the call.
 */
package com.fenroto.android;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.signin.internal.zak;

/**
 * Stand-in for the client of the Google sign-in service. No sign-in service runs here: a sign-in
 * is answered on the callbacks' handler with a "service missing" response.
 */
public final class SignInClient {
    public boolean connected;

    public final void signIn(GmsSignInCallbacks callbacks) {
        zak response = new zak(new ConnectionResult(ConnectionResult.SERVICE_MISSING), null);
        callbacks.handler.post(new DispatchRunnable(21, callbacks, response));
    }

    public final void disconnect() {
        // disconnect only clears the flag and posts nothing.
        this.connected = false;
    }
}
