/*
 * reset is called on an instance before the instance re-enters its pool.
 */
package com.fenroto.android;

/**
 * Clears a pooled object before it goes back into its pool.
 */
public interface Resetter {
    void reset(Object instance);
}
