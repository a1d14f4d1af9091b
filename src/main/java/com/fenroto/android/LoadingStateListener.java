/*
 * Callback that switches a loading state on or off.
 */
package com.fenroto.android;

public interface LoadingStateListener {
    void setLoading(boolean loading);
}
