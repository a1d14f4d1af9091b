/*
 * Delegates every call to Glide's HttpUrlFetcher, built from the url and timeout, and adapts its
 * DataCallback to this app's FetchCallback.
 */
package com.fenroto.android;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;

/**
 * Fetches an image URL over HTTP as an InputStream, with a connect and read timeout in ms.
 */
public final class StreamFetcher implements ResourceFetcher {
    public final HttpUrlFetcher fetcher;

    public StreamFetcher(ImageUrl url, int timeout) {
        this.fetcher = new HttpUrlFetcher(url, timeout);
    }

    @Override
    public Class getDataClass() {
        // Returns whatever the Glide fetcher reports, which for HttpUrlFetcher is InputStream.
        return this.fetcher.getDataClass();
    }

    @Override
    public void cleanup() {
        this.fetcher.cleanup();
    }

    @Override
    public void cancel() {
        // Forwarded, so Glide's fetcher can stop a request that is in flight.
        this.fetcher.cancel();
    }

    /** 1: the data comes from a remote host. */
    @Override
    public int getDataSource() {
        return 1;
    }

    @Override
    public void loadData(Priority priority, FetchCallback callback) {
        // Passes results and failures straight through, with no caching, retry or conversion.
        this.fetcher.loadData(priority, new DataFetcher.DataCallback() {
            @Override
            public void onDataReady(Object data) {
                callback.onDataReady(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                callback.onLoadFailed(e);
            }
        });
    }
}
