/*
 * On any broadcast, refreshes every AppState in AppState.INSTANCES while holding AppState.LOCK,
 * then unregisters itself from the context it was built with, so it handles a single broadcast.
 */
package com.fenroto.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

public final class ExitReceiver extends BroadcastReceiver {
    public static final AtomicReference registered = new AtomicReference();
    public final Context context;

    public ExitReceiver(Context c) {
        this.context = c;
    }

    @Override
    public final void onReceive(Context c, Intent intent) {
        synchronized (AppState.LOCK) {
            for (AppState rt : (Collection<AppState>) AppState.INSTANCES.values()) {
                rt.refresh();
            }
        }
        this.context.unregisterReceiver(this);
    }
}
