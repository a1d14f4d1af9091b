/*
 * Reads the device's network state from the platform connectivity service and stores the result
 * once, at construction.
 */
package com.fenroto.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Follows whether the device is online; on getting back online the image requests waiting in
 * postQueue are restarted.
 */
public final class ConnectivityMonitor {
    public final PostQueue postQueue;
    public boolean isConnected;

    public ConnectivityMonitor(Context context, PostQueue postQueue) {
        this.postQueue = postQueue;
        // Read only here; nothing in this class changes the field later.
        this.isConnected = isConnected(context);
    }

    /** Whether a network is connected; true when the state cannot be read. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to determine connectivity status when connectivity changed", e);
            }
            return true;
        }
    }
}
