/*
 * Keeps the list reference it is given, so later changes to that list show through.
 */
package com.fenroto.android;

/**
 * The plain value of a Batch.
 */
public final class BatchValue extends Batch {
    public final java.util.List logRequests;

    public BatchValue(java.util.List logRequests) {
        this.logRequests = logRequests;
    }
}
