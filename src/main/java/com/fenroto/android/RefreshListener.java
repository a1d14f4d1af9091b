package com.fenroto.android;

/**
 * Told when the user pulls a list to refresh it; a listener that refreshes again after a pause
 * also takes postDelayedRefresh.
 */
public interface RefreshListener {
    void onRefresh();

    /** Schedules one more refresh a little later; listeners that need none leave it empty. */
    default void postDelayedRefresh() {
    }
}
