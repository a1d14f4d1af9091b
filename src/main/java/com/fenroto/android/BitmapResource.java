/*
 * Implements Glide's Resource and Initializable in two modes chosen by constructor. Kind 0 holds a
 * Bitmap and the BitmapPool that takes it back on recycle. Kind 1 holds a Resources object and an
 * inner Resource, and every get() builds a BitmapDrawable around the inner bitmap. The same two
 * fields carry different types per kind, so each method casts them according to kind.
 */
package com.fenroto.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public final class BitmapResource implements Resource, Initializable {
    /**
     * 0 from the Bitmap constructor and 1 from the Resources constructor; the switches below treat
     * every nonzero value as kind 1.
     */
    public final int kind;
    public final Object pool;
    public final Object resource;

    public BitmapResource(Bitmap bitmap, BitmapPool tdVar) {
        this.kind = 0;
        DensityUtils.checkNotNull(bitmap, "Bitmap must not be null");
        this.resource = bitmap;
        DensityUtils.checkNotNull(tdVar, "BitmapPool must not be null");
        this.pool = tdVar;
    }

    @Override
    public final Class getResourceClass() {
        int i = this.kind;
        return i != 0 ? BitmapDrawable.class : Bitmap.class;
    }

    @Override
    public final int getSize() {
        int i = this.kind;
        Object obj = this.pool;
        Object obj2 = this.resource;
        switch (i) {
            case 0:
                return Util.getBitmapByteSize((Bitmap) obj2);
            default:
                // Kind 1 reports the inner resource's size, since the drawable only wraps that
                // bitmap.
                return ((Resource) obj).getSize();
        }
    }

    @Override
    public final void initialize() {
        int i = this.kind;
        Object obj = this.pool;
        Object obj2 = this.resource;
        switch (i) {
            case 0:
                ((Bitmap) obj2).prepareToDraw();
                return;
            default:
                // The inner resource is initialized only when it also implements Initializable;
                // otherwise kind 1 does nothing.
                Resource inner = (Resource) obj;
                if (inner instanceof Initializable) {
                    ((Initializable) inner).initialize();
                }
        }
    }

    @Override
    public final void recycle() {
        int i = this.kind;
        Object obj = this.pool;
        switch (i) {
            case 0:
                ((BitmapPool) obj).put((Bitmap) this.resource);
                return;
            default:
                ((Resource) obj).recycle();
        }
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.resource;
        Object obj2 = this.pool;
        switch (i) {
            case 0:
                return (Bitmap) obj;
            default:
                // A new drawable is built on every call, all sharing the inner resource's bitmap.
                return new BitmapDrawable((Resources) obj, (Bitmap) ((Resource) obj2).get());
        }
    }

    /**
     * Returns null for a null bitmap instead of failing; a non-null bitmap with a null pool still
     * fails the constructor's check.
     */
    public static BitmapResource wrap(Bitmap bitmap, BitmapPool pool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, pool);
    }

    public BitmapResource(Resources resources, Resource inner) {
        this.kind = 1;
        DensityUtils.checkNotNull(resources, "Argument must not be null");
        this.resource = resources;
        DensityUtils.checkNotNull(inner, "Argument must not be null");
        this.pool = inner;
    }
}
