/*
 * Gets two loaders from the registry, one for File and one for Uri sources, both producing
 * dataClass, and combines them with the context into a MediaStoreUriLoaderFactory.
 */
package com.fenroto.android;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class ImageLoaderFactory implements ViewHolderFactory {
    public final Context context;
    public final Class dataClass;

    public ImageLoaderFactory(Context context, Class cls) {
        this.context = context;
        this.dataClass = cls;
    }

    @Override
    public final ResourceDecoder create(LoaderRegistry registry) {
        // Both lookups name the same output class, so the combined factory serves one data type
        // from either kind of source.
        ResourceDecoder loadProvider = registry.build(File.class, this.dataClass);
        ResourceDecoder loadProvider2 = registry.build(Uri.class, this.dataClass);
        Context context = this.context;
        return new MediaStoreUriLoaderFactory(context, loadProvider, loadProvider2, this.dataClass);
    }
}
