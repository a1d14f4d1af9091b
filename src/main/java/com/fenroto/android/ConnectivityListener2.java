/*
 * Receives connectivity broadcasts and acts on one of three targets chosen by kind. Kind 0
 * refreshes a ConnectivityMonitor's cached connection flag and restarts its requests when it comes
 * back online. Kind 1 pushes network availability to every loading listener of a UserSession. Any
 * other value waits for a MessagingSyncState to report a connection, then requests a messaging
 * token once. The no-argument constructor selects that last mode with no target, so target must be
 * set before registerNetworkReceiver is called.
 */
package com.fenroto.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.manager.RequestTracker;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;

public final class ConnectivityListener2 extends BroadcastReceiver {
    /**
     * Chooses which branch of onReceive runs and what type target is cast to.
     */
    public final int kind;
    public Object target;

    public ConnectivityListener2() {
        super();
        this.kind = 2;
    }

    /**
     * Registers for the connectivity action through the context held by the MessagingSyncState
     * target.
     */
    public void registerNetworkReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ((MessagingSyncState) this.target).context.registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) this.target;
                // The old value is kept so that only a real change is logged and acted on;
                // repeated broadcasts with the same state fall through.
                boolean connected = connectivityMonitor.isConnected;
                connectivityMonitor.isConnected = ConnectivityMonitor.isConnected(context);
                if (connected != ((ConnectivityMonitor) this.target).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) this.target).isConnected);
                    }
                    ConnectivityMonitor connectivityMonitor2 = (ConnectivityMonitor) this.target;
                    PostQueue postQueue = connectivityMonitor2.postQueue;
                    if (connectivityMonitor2.isConnected) {
                        // Requests are restarted while holding the lock on the queue's request
                        // builder.
                        synchronized (postQueue.requestBuilder) {
                            ((RequestTracker) postQueue.syncDispatcher).restartRequests();
                        }
                        return;
                    }
                    postQueue.getClass();
                    return;
                }
                return;
            case 1:
                // Any other action delivered to this receiver is ignored.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    UserSession userSession = (UserSession) this.target;
                    boolean isNetworkAvailable = AppConfig.isNetworkAvailable(userSession.application);
                    Iterator it = ((ArrayList) userSession.listeners).iterator();
                    while (it.hasNext()) {
                        LoadingStateListener loadingStateListener = (LoadingStateListener) it.next();
                        // A failing listener is logged and the loop goes on with the rest.
                        try {
                            loadingStateListener.setLoading(isNetworkAvailable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                return;
            default:
                MessagingSyncState messagingSyncState = (MessagingSyncState) this.target;
                // The null check turns later broadcasts into no-ops once the target has been
                // cleared below.
                if (messagingSyncState != null && messagingSyncState.isDeviceConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    ((FirebaseMessaging) ((MessagingSyncState) this.target).messaging).getToken();
                    ((MessagingSyncState) this.target).context.unregisterReceiver(this);
                    // Clearing the target after unregistering makes this a one-shot trigger.
                    this.target = null;
                    return;
                }
                return;
        }
    }

    public ConnectivityListener2(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
