/*
 * Fetches data for a Glide-style load in one of two kinds. Kind 0 queries a content Uri's _data
 * column through the Context in source and returns a File for that path. Other kinds pass the byte
 * array in source through the ByteConverter in model. Both paths finish synchronously inside
 * loadData, and cleanup and cancel do nothing.
 */
package com.fenroto.android;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Priority;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFileFetcher implements ResourceFetcher {
    /**
     * Projection that asks the resolver only for the file path column.
     */
    public static final String[] DATA_COLUMN = new String[]{"_data"};
    public final int kind;
    public final Object model;
    public final Object source;

    @Override
    public final Class getDataClass() {
        if (this.kind != 0) {
            return ((ByteConverter) this.model).getDataClass();
        }
        return File.class;
    }

    @Override
    public final void cleanup() {
        int i = this.kind;
    }

    @Override
    public final void cancel() {
        int i = this.kind;
    }

    @Override
    public final int getDataSource() {
        return 1;
    }

    @Override
    public final void loadData(Priority priority, FetchCallback callback) {
        int i = this.kind;
        Object obj = this.source;
        Object obj2 = this.model;
        switch (i) {
            case 0:
                String string = null;
                // The resolver may return null, which is treated the same as a missing row.
                Cursor query = ((Context) obj).getContentResolver().query((Uri) obj2, DATA_COLUMN, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            string = query.getString(query.getColumnIndexOrThrow("_data"));
                        }
                    } finally {
                        query.close();
                    }
                }
                // A null or empty path is reported as FileNotFoundException naming the Uri instead
                // of producing a File.
                if (TextUtils.isEmpty(string)) {
                    callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + ((Uri) obj2)));
                    return;
                } else {
                    callback.onDataReady(new File(string));
                    return;
                }
            default:
                // Conversion runs on the calling thread, and its result is delivered directly.
                callback.onDataReady(((ByteConverter) obj2).convert((byte[]) obj));
        }
    }

    private void clearCache() {
    }

    private void clearState() {
    }

    private void resetBuffers() {
    }

    private void recycleResources() {
    }

    public UriFileFetcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.model = obj2;
    }
}
