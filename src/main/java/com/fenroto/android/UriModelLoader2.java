package com.fenroto.android;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Resource loader for Uri models with the file, android.resource or content scheme. canHandle
 * filters models by scheme, and decode pairs a fetcher for the Uri with a source built by the
 * delegate factory.
 */
public final class UriModelLoader2
    implements ResourceDecoder {

    public static final Set<String> SUPPORTED_SCHEMES =
        Collections.unmodifiableSet(
            new HashSet<String>(
                Arrays.asList("file", "android.resource", "content")
            )
        );
    public final ContentSourceFactory delegate;

    public UriModelLoader2(ContentSourceFactory contentSourceFactory) {
        this.delegate = contentSourceFactory;
    }

    @Override
    public final LoadData decode(Object model, int width, int height, Options options) {
        // The requested width, height and options are not used. The model must be a Uri, or the
        // cast throws.
        Uri uri = (Uri) model;
        return new LoadData(new UriFetcher(uri), this.delegate.createFileSource(uri));
    }

    @Override
    public final boolean canHandle(Object model) {
        // A Uri without a scheme yields null, which the set does not contain, so such a model is
        // rejected.
        return SUPPORTED_SCHEMES.contains(((Uri) model).getScheme());
    }
}
