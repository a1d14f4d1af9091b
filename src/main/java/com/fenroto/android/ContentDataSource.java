/*
 * Opens a content or file Uri for reading through a ContentResolver, and declares
 * AssetFileDescriptor as the type of data it yields.
 */
package com.fenroto.android;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * Opens a local Uri as an AssetFileDescriptor (kind 1, the only kind used).
 */
public final class ContentDataSource extends DataSource {
    public final int kind;

    public ContentDataSource(int kind, Uri uri, ContentResolver contentResolver) {
        super(contentResolver, uri);
        this.kind = kind;
    }

    @Override
    public Object open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        // The Uri is opened read-only. The resolver can return null instead of throwing, so that
        // case is turned into a FileNotFoundException and callers handle a single failure type.
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return descriptor;
    }

    @Override
    public Class getDataClass() {
        // Must match the type that open returns.
        return AssetFileDescriptor.class;
    }
}
