package com.fenroto.android;

/**
 * Told the elapsed time when an activity resumed, so it can close the idle span before it.
 */
public interface TimeoutReceiver {
    void onTimeout(long elapsedRealtime);
}
