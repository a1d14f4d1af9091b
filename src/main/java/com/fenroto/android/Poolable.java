/*
 * Pooled objects expose a State flag. The flag is volatile, so a change to available is seen at
 * once by other threads.
 */
package com.fenroto.android;

/**
 * An object kept in a pool; its state tells whether it is free to hand out.
 */
public interface Poolable {
    State getState();

    /** Whether the pooled object is in the pool (available) or handed out. */
    final class State {
        public volatile boolean available;
    }
}
