/*
 * One callback method, registered and removed through LifecycleHost's start and stop.
 */
package com.fenroto.android;

/**
 * Told when the lifecycle it listens to starts.
 */
public interface LifecycleCallback {
    void onStart();
}
