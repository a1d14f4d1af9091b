/*
 * Holds two fixed millisecond values, both set once by the constructor and read straight from the
 * public fields.
 */
package com.fenroto.android;

/**
 * Retry spacing of one priority: the base delay and the longest delay allowed, in milliseconds.
 */
public final class BackoffConfig {
    public final long delta;
    public final long maxAllowedDelay;

    public BackoffConfig(long delta, long maxAllowedDelay) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
    }
}
