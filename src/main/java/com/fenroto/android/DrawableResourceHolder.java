package com.fenroto.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Kind 0 requires the drawable to be a GifDrawable. Any other kind treats it as a plain drawable.
 */
public final class DrawableResourceHolder implements Resource, Initializable {
    public final Drawable drawable;
    public final int kind;

    public DrawableResourceHolder(Drawable drawable, int i) {
        this.kind = i;
        // Null is rejected here, at construction, rather than on first use.
        DensityUtils.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // For kind 0 the size is the GIF's frame and decoder memory.
                return ((GifDrawable) this.drawable).getSize();
            default:
                Drawable drawable = this.drawable;
                // Otherwise the size is 4 bytes per pixel with a minimum of 1, so a zero-sized
                // drawable still counts. For example, 100×50 gives 20000.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            case 0:
                ((GifDrawable) this.drawable).getFirstFrame().prepareToDraw();
                return;
            default:
                prepareBitmap();
                return;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return GifDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    private void placeholder(){

    }

    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState state = drawable.getConstantState();
        // When the drawable has a constant state, each call gets a new drawable from it. Without
        // one, the same instance is returned every time.
        return state == null ? drawable : state.newDrawable();
    }

    @Override
    public final void recycle() {
        // Only kind 0 releases anything. Other kinds leave the drawable as it is.
        switch (this.kind) {
            case 0:
                GifDrawable gif = (GifDrawable) this.drawable;
                // Stopped first, then its frames and decoder buffers are handed back.
                gif.stop();
                gif.recycle();
                return;
            default:
                return;
        }
    }

    /**
     * Only BitmapDrawable and GifDrawable are prepared. Any other type is left alone.
     */
    public final void prepareBitmap() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
