/*
 * Implemented by pooled keys; offer returns the key for reuse.
 */
package com.fenroto.android;

/**
 * A pooled key that can hand itself back to its pool.
 */
public interface Offerable {
    void offer();
}
