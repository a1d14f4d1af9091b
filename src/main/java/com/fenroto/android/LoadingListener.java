/*
 * A callback pair reporting when a loading operation starts and stops.
 */
package com.fenroto.android;

public interface LoadingListener {
    void onStart();

    void onStop();
}
