/*
 * Immutable pair of limits fixed at construction. Neither count is checked, so a caller that
 * passes zero or a negative value gets it back unchanged.
 */
package com.fenroto.android;

/**
 * How many custom exception events one session keeps and how many closed sessions are kept.
 */
public final class SessionLimits {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public SessionLimits(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
