/*
 * An immutable pair; both fields are set once in the constructor and never change.
 */
package com.fenroto.android;

/**
 * What a model loader gives for one model: the key the data is cached under and its fetcher.
 */
public final class LoadData {
    public final Object sourceKey;
    public final ResourceFetcher fetcher;

    public LoadData(Object sourceKey, ResourceFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
