/*
 * One method, release, that lets go of whatever the implementer holds.
 */
package com.fenroto.android;

/**
 * Holds something that must be let go of once it is no longer used.
 */
public interface Releasable {
    void release();
}
