/*
 * loadData opens the Uri through the subclass's open and hands the result to the callback. The
 * opened object is kept in data so that cleanup can close it afterwards.
 */
package com.fenroto.android;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Fetches the data behind a local Uri through the ContentResolver. Subclasses choose what is opened
 * (a stream, a file descriptor, an asset file descriptor).
 */
public abstract class DataSource implements ResourceFetcher {
    public final ContentResolver contentResolver;
    public final Uri uri;
    /**
     * Set by loadData; cleanup expects it to be Closeable.
     */
    public Object data;

    public DataSource(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    public abstract Object open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    public void loadData(Priority priority, FetchCallback callback) {
        // A missing Uri target goes to onLoadFailed; onDataReady is called only after open has
        // succeeded.
        try {
            this.data = open(this.uri, this.contentResolver);
            callback.onDataReady(this.data);
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (this.data != null) {
            // Close failures are swallowed, because cleanup has no way to report them.
            try {
                ((Closeable) this.data).close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getDataSource() {
        return 0;
    }
}
