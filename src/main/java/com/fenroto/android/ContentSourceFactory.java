/*
 * Picks loaders and data sources for a ContentResolver by the type given at construction. create
 * returns a UriModelLoader2 for every type, while createFileSource returns a FileDataSource
 * carrying the type for types 0 and 1 and a ContentDataSource for any other type.
 */
package com.fenroto.android;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContentSourceFactory implements ViewHolderFactory {

    public final int type;

    public final ContentResolver contentResolver;

    public ContentSourceFactory(ContentResolver contentResolver, int i) {
        this.type = i;
        this.contentResolver = contentResolver;
    }

    @Override
    public final ResourceDecoder create(LoaderRegistry registry) {
        int i = this.type;
        if (i == 0) {
            return new UriModelLoader2(this);
        }
        if (i != 1) {
            return new UriModelLoader2(this);
        }
        return new UriModelLoader2(this);
    }

    public final DataSource createFileSource(Uri uri) {
        int i = this.type;
        if (i == 0) {
            return new FileDataSource(this.contentResolver, uri, 0);
        }
        if (i != 1) {
            return new ContentDataSource(1, uri, this.contentResolver);
        }
        return new FileDataSource(this.contentResolver, uri, 1);
    }
}
