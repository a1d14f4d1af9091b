/*
 * Wraps a decoded input as a Glide Resource. Kind 0 takes a File, kind 1 a Bitmap and any other
 * kind a Drawable; the object must match the kind or the cast fails.
 */
package com.fenroto.android;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class ResourceDecoder2
implements DataDecoder {
    public final int kind;

    /**
     * Every branch returns true, so no input is refused.
     */
    @Override
    public final boolean isHandled(Object object, Options options) {
        switch (this.kind) {
            default: {
                return true;
            }
            case 1: {
                return true;
            }
            case 0: 
        }
        return true;
    }

    @Override
    public final Resource decode(Object object, int width, int height, Options options) {
        switch (this.kind) {
            default: {
                // Only the Drawable branch checks for null, and it returns a null resource rather
                // than wrapping one.
                Drawable drawable = (Drawable)object;
                if (drawable != null) {
                    return new DrawableResourceHolder(drawable, 1);
                }
                return null;
            }
            case 1: {
                return new ResourceHolder((Bitmap)object);
            }
            case 0: 
        }
        // Width, height and options are ignored, so the source is wrapped as it is, without
        // scaling.
        return new ResourceHolder((File)object);
    }

    public ResourceDecoder2(int kind) {
        this.kind = kind;
    }
}
