/*
 * Base for Glide bitmap transformations. transform checks the requested size and resolves the
 * size-original marker to the source bitmap's own sides. It then passes the bitmap and Glide's
 * shared bitmap pool to the subclass's transformBitmap.
 */
package com.fenroto.android;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A {@link Transformation} that transforms the provided {@link Bitmap} into a {@link Resource} of
 * {@link Bitmap}s.
 */
public abstract class BitmapTransformation implements Transformation {

    public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        if (!HexChars.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap fromBitmap = (Bitmap) resource.get();
        // Integer.MIN_VALUE is the size-original marker named in the exception text and keeps that
        // side of the source: a 640x480 source asked for MIN_VALUE by 200 is passed 640 by 200.
        int finalWidth = (outWidth == Integer.MIN_VALUE) ? fromBitmap.getWidth() : outWidth;
        int finalHeight = (outHeight == Integer.MIN_VALUE) ? fromBitmap.getHeight() : outHeight;

        Bitmap toBitmap = transformBitmap(bitmapPool, fromBitmap, finalWidth, finalHeight);
        // When transformBitmap returns the same bitmap, the original resource comes back
        // unchanged; only a different bitmap is wrapped in a new pooled resource.
        return !fromBitmap.equals(toBitmap) ? BitmapResource.wrap(toBitmap, bitmapPool) : resource;
    }
}
