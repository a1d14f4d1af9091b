/*
 * Receives either the loaded data or the exception that stopped loading.
 */
package com.fenroto.android;

/**
 * Told when a fetcher's data is ready or could not be loaded.
 */
public interface FetchCallback {
    void onDataReady(Object data);

    void onLoadFailed(Exception e);
}
