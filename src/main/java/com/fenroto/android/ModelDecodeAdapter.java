/*
 * Resource fetcher for models that are their own data, so it needs no I/O.
 */
package com.fenroto.android;

import com.bumptech.glide.Priority;

/**
 * Fetches a model that is its own data: hands the model itself to the callback.
 */
public final class ModelDecodeAdapter implements ResourceFetcher {
    public final ModelDecoder decoder;
    public final Object model;

    public ModelDecodeAdapter(ModelDecoder decoder, Object model) {
        this.decoder = decoder;
        this.model = model;
    }

    @Override
    public Class getDataClass() {
        // The data class is the model's runtime class.
        return this.model.getClass();
    }

    /**
     * Nothing was opened or started, so cleanup and cancel have nothing to do.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public void loadData(Priority priority, FetchCallback callback) {
        // Delivered synchronously on the calling thread, before loadData returns.
        callback.onDataReady(this.model);
    }
}
