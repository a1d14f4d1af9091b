/*
 * Receives Play services connection failures. The swipe-item, refresh and event hooks do nothing
 * by default, so only implementers that use them override them.
 */
package com.fenroto.android;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a connection to a Play services component failed; a list that shows errors also
 * builds their swipe items and refreshes itself through it.
 */
public interface ErrorListener {
    void onConnectionFailed(ConnectionResult result);

    default void addErrorItem(DelegateListener menu, int position) {
    }

    default void postDelayedRefresh() {
    }

    default void onEvent(String name, Bundle params) {
    }
}
