/*
 * Plain holder of shared objects plus no-op click hooks; subclasses override only the hooks they
 * need.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Merged class: the click receiver of a SectionAdapter (dispatchClick, onItemLongClick; a screen
 * overrides the ones it handles), the request tracker of an image request manager (requestBuilder
 * is its lock, syncDispatcher the tracker restarted when the network comes back), and the map of
 * requests still in flight (map, guarded by this object).
 */
public class PostQueue {
    /**
     * Final, so every caller that locks on it shares the same monitor.
     */
    public final Object requestBuilder = new Object();
    public Object syncDispatcher;
    /**
     * Created once and never replaced, so synchronizing on this object always covers the same map.
     */
    public final Object map = new androidx.collection.ArrayMap();

    /** An item row was tapped. */
    public void dispatchClick(int position, View view) {
    }

    /** An item row was long-pressed. */
    public void onItemLongClick(int position, View view) {
    }
}
