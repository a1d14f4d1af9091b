/*
 * scheduleRetry is asked for another try and is given the value the caller got back.
 */
package com.fenroto.android;

/**
 * Asked to schedule another try; value is what the caller got back.
 */
public interface RetryCallback {
    void scheduleRetry(int value);
}
