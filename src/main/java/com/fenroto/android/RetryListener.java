package com.fenroto.android;

/**
 * Told to try a failed load again.
 */
public interface RetryListener {
    void onRetry();
}
