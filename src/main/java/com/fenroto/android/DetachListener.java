/*
 * Single callback with no arguments, run when the watched object is detached.
 */
package com.fenroto.android;

/**
 * Told when the object it listens to is detached.
 */
public interface DetachListener {
    void onDetach();
}
