/*
 * Wraps one already-loaded object as an image-loader Resource. get returns the object,
 * getResourceClass its runtime class, and getSize an estimate of its size in bytes. recycle is
 * left empty.
 */
package com.fenroto.android;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * A loaded image resource that needs nothing to release: encoded bytes, a bitmap that the image
 * loader does not pool, or a file.
 */
public final class ResourceHolder implements Resource<Object> {
    public final Object data;

    public ResourceHolder(byte[] bytes) {
        this.data = bytes;
    }

    public ResourceHolder(Bitmap bitmap) {
        this.data = bitmap;
    }

    public ResourceHolder(File file) {
        this.data = file;
    }

    @Override
    public final Class<Object> getResourceClass() {
        // Reads the class of the held object, for example byte[] for encoded bytes. A null data
        // would throw NullPointerException here.
        return (Class<Object>) this.data.getClass();
    }

    @Override
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        // Example: a 2048-byte array gives 2048, and a bitmap gives its allocated bytes. A file
        // counts as 1, because its length is not read.
        if (this.data instanceof byte[]) {
            return ((byte[]) this.data).length;
        }
        if (this.data instanceof Bitmap) {
            return ((Bitmap) this.data).getAllocationByteCount();
        }
        return 1;
    }

    @Override
    public final void recycle() {
    }
}
