/*
 * rewind returns the data from its start again, and recycle releases what it holds.
 */
package com.fenroto.android;

/**
 * Hands out its data from the start again, and lets go of what it holds when done.
 */
public interface Rewinder {
    Object rewind() throws java.io.IOException;

    void recycle();
}
