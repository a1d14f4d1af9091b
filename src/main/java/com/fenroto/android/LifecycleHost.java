/*
 * Pairs with LifecycleCallback: start registers a listener and stop takes it off again.
 */
package com.fenroto.android;

/**
 * A lifecycle that listeners are added to and removed from.
 */
public interface LifecycleHost {
    void start(LifecycleCallback listener);

    void stop(LifecycleCallback listener);
}
