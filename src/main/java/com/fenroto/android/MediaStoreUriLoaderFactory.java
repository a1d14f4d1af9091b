/*
 * Offers loading for media-store URIs from API level 29 on; canHandle is false on earlier levels.
 * decode pairs a UriFetcher for the uri with a MediaStoreFetcher. That fetcher gets the
 * application context, both loaders, the requested width and height, the options and the data
 * class.
 */
package com.fenroto.android;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class MediaStoreUriLoaderFactory implements ResourceDecoder {
    public final Context appContext;
    public final ResourceDecoder fileLoader;
    public final ResourceDecoder mediaStoreLoader;
    public final Class dataClass;

    public MediaStoreUriLoaderFactory(Context context, ResourceDecoder fileLoader, ResourceDecoder mediaStoreLoader, Class dataClass) {
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.mediaStoreLoader = mediaStoreLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean canHandle(Object model) {
        // The model is cast without a check, so a model that is not a Uri throws
        // ClassCastException.
        Uri uri = (Uri) model;
        return Build.VERSION.SDK_INT >= 29 && LogUtils.isMediaStoreUri(uri);
    }

    @Override
    public final LoadData decode(Object obj, int i, int i2, Options options) {
        Uri uri = (Uri) obj;
        return new LoadData(new UriFetcher(uri), new MediaStoreFetcher(this.appContext, this.fileLoader, this.mediaStoreLoader, uri, i, i2, options, this.dataClass));
    }
}
