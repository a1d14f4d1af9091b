/*
 * Callback through which a fetcher started by a generator reports either the loaded data or its
 * failure, each with the attempted key and the data source.
 */
package com.fenroto.android;

/**
 * Told what a fetcher started by a generator loaded (the data, under the key it was cached with),
 * or that it failed. dataSource says where the data came from (3: the disk cache).
 */
public interface GeneratorCallback {
    /**
     * sourceKey is the key the data was cached under, and attemptedKey is the key the fetch was
     * tried with.
     */
    void onDataFetcherReady(SignatureKey sourceKey, Object data, ResourceFetcher fetcher, int dataSource, SignatureKey attemptedKey);

    void onDataFetcherFailed(SignatureKey attemptedKey, Exception e, ResourceFetcher fetcher, int dataSource);
}
