/*
 * A single callback with no arguments, signalling that some work has finished.
 */
package com.fenroto.android;

/** Told once a piece of work has completed. */
public interface CompletionListener {
    void onComplete();
}
