/*
 * marker is per thread, so a mark set on one thread is invisible on others. Unset and FALSE both
 * read as unmarked.
 */
package com.fenroto.android;

/**
 * Marks the threads that some work runs on: a thread is marked once marker holds TRUE on it.
 */
public final class ThreadMarker {
    public final ThreadLocal<Boolean> marker = new ThreadLocal<>();

    /** Whether the calling thread was marked. */
    public boolean isMarked() {
        return Boolean.TRUE.equals(this.marker.get());
    }
}
