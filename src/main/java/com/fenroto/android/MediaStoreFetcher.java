/*
 * Hands the real fetch to a fetcher that mediaStoreLoader builds for the Uri at load time, then
 * forwards cleanup, cancel and the load itself to that fetcher. A cancel can arrive from another
 * thread before that fetcher exists. For that reason isCancelled and delegate are volatile, and
 * loadData checks the flag again after publishing delegate.
 */
package com.fenroto.android;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;

/**
 * Fetches a MediaStore Uri (API 29+) through the media-store loader, which reads the original
 * content behind the Uri.
 */
public final class MediaStoreFetcher implements ResourceFetcher {
    public final Context context;
    public final ResourceDecoder fileLoader;
    public final ResourceDecoder mediaStoreLoader;
    public final Uri uri;
    public final int width;
    public final int height;
    public final Options options;
    public final Class dataClass;
    public volatile boolean isCancelled;
    public volatile ResourceFetcher delegate;

    public MediaStoreFetcher(Context context, ResourceDecoder fileLoader, ResourceDecoder mediaStoreLoader, Uri uri, int width, int height, Options options, Class dataClass) {
        // The application context is kept rather than the caller's, so this fetcher does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.mediaStoreLoader = mediaStoreLoader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.options = options;
        this.dataClass = dataClass;
    }

    @Override
    public Class getDataClass() {
        return this.dataClass;
    }

    @Override
    public void cleanup() {
        // Read once into a local, so a concurrent write cannot change it between the null check
        // and the call; cancel below does the same.
        ResourceFetcher local = this.delegate;
        if (local != null) {
            local.cleanup();
        }
    }

    @Override
    public void cancel() {
        this.isCancelled = true;
        ResourceFetcher local = this.delegate;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public void loadData(Priority priority, FetchCallback callback) {
        LoadData loadData = this.mediaStoreLoader.decode(this.uri, this.width, this.height, this.options);
        if (loadData == null) {
            // A loader that cannot handle this Uri returns null, so the failure goes to the
            // callback and no delegate is set.
            callback.onLoadFailed(new IllegalArgumentException("Failed to build fetcher for: " + this.uri));
            return;
        }
        // delegate is published before the flag is read. A cancel that ran earlier has set the
        // flag, and a cancel that runs later sees delegate, so either way the delegate gets
        // cancelled.
        this.delegate = loadData.fetcher;
        if (this.isCancelled) {
            // This cancel forwards to the new delegate; the load is never started and the callback
            // is not called.
            cancel();
        } else {
            this.delegate.loadData(priority, callback);
        }
    }
}
