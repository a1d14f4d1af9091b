/*
 * Pairs a messaging object with the application context, so the sync can check connectivity before
 * it runs.
 */
package com.fenroto.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A pending token sync of the messaging instance, waiting for the device to get online.
 */
public final class MessagingSyncState {
    /** The FirebaseMessaging instance to sync. */
    public final Object messaging;
    public final Context context;

    public MessagingSyncState(Object messaging, Context context) {
        this.messaging = messaging;
        // The application context is kept, so this holder does not keep a caller's activity alive.
        this.context = context.getApplicationContext();
    }

    public final boolean isDeviceConnected() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
