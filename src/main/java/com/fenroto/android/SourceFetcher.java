/*
 * Loads one data object for a model, keeps it in data, and releases it in cleanup, with kind
 * choosing both the loading and the release. Kind 0 treats model as a data-URL String. Any other
 * kind treats model as a File and uses opener, which must then be a FileObjectHandler.
 */
package com.fenroto.android;

import com.bumptech.glide.Priority;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Kind 0 reads a base64 image data URL into a stream; kind 1 opens a file with the handler given.
 */
public final class SourceFetcher implements ResourceFetcher {
    public final int kind;
    public final Object model;
    public final Object opener;
    /**
     * Null until loadData succeeds, and cleanup does nothing while it is null.
     */
    public Object data;

    public SourceFetcher(int kind, Object model, Object opener) {
        this.kind = kind;
        this.model = model;
        this.opener = opener;
    }

    @Override
    public Class getDataClass() {
        switch (this.kind) {
            case 0:
                return InputStream.class;
            default:
                // Every kind but 0 takes this branch, so opener must be a FileObjectHandler.
                return ((FileObjectHandler) this.opener).getElementType();
        }
    }

    @Override
    public void cleanup() {
        if (this.data == null) {
            return;
        }
        // Errors while releasing are dropped, so cleanup never throws an IOException.
        try {
            switch (this.kind) {
                case 0:
                    ((Closeable) this.data).close();
                    return;
                // Non-zero kinds pass the loaded object to the handler's writeObject instead of
                // closing it.
                default:
                    ((FileObjectHandler) this.opener).writeObject(this.data);
            }
        } catch (IOException ignored) {
        }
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
        try {
            switch (this.kind) {
                case 0:
                    this.data = ServiceAdapter.dataUrlToStream((String) this.model);
                    break;
                default:
                    this.data = ((FileObjectHandler) this.opener).openFile((File) this.model);
            }
            callback.onDataReady(this.data);
        } catch (IllegalArgumentException | FileNotFoundException e) {
            // Only these two exception types reach the callback. Other runtime exceptions reach
            // the caller of loadData.
            callback.onLoadFailed(e);
        }
    }
}
