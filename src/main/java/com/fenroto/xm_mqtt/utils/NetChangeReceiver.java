/*
 * Reacts only to the connectivity broadcast. It asks ConnectivityManager for the active network
 * and tells the single listener field whether that network is connected. No state is kept between
 * broadcasts, so each one reports the current situation, not a difference from the last.
 */
package com.fenroto.xm_mqtt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity-change receiver of the MQTT client: tells its listener whether a network is
 * available after each change.
 */
public final class NetChangeReceiver extends BroadcastReceiver {

    /** Told after every connectivity change. */
    public interface NetChangeListener {
        void onNetChange(boolean available);
    }

    public NetChangeListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (this.listener != null) {
            this.listener.onNetChange(available);
        }
    }
}
