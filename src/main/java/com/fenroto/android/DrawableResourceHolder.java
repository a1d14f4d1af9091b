package com.fenroto.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Kind 0 requires the drawable to be an h30. Any other kind treats it as a plain drawable.
 */
public final class DrawableResourceHolder implements gv0, q80 {
    public final Drawable drawable;
    public final int kind;

    public DrawableResourceHolder(Drawable drawable, int i) {
        this.kind = i;
        // Null is rejected here, at construction, rather than on first use.
        DensityUtils.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override
    public final int a() {
        switch (this.kind) {
            case 0:
                p30 loader = (p30) ((h30) this.drawable).a.b;
                j11 decoder = loader.a_2;
                // For kind 0 the size is n, plus 4 bytes per int in j, plus the bytes in i, plus
                // the limit of d.
                return loader.n + (decoder.j.length * 4) + decoder.i.length + decoder.d.limit();
            default:
                Drawable drawable = this.drawable;
                // Otherwise the size is 4 bytes per pixel with a minimum of 1, so a zero-sized
                // drawable still counts. For example, 100×50 gives 20000.
                return Math.max(1, drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth() * 4);
        }
    }

    @Override
    public void b() {
        switch (this.kind) {
            case 0:
                ((p30) ((h30) this.drawable).a.b).l.prepareToDraw();
                return;
            default:
                prepareBitmap();
                return;
        }
    }

    @Override
    public final Class c() {
        switch (this.kind) {
            case 0:
                return h30.class;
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
                h30 gif = (h30) this.drawable;
                // Stopped first. Each held bitmap and entry is then handed back and nulled, so
                // nothing is handed back twice.
                gif.stop();
                gif.d = true;
                p30 loader = (p30) gif.a.b;
                loader.c.clear();
                Bitmap bitmap = loader.l;
                if (bitmap != null) {
                    loader.e.d(bitmap);
                    loader.l = null;
                }
                loader.f = false;
                m30 current = loader.i;
                yu0 manager = loader.d;
                if (current != null) {
                    manager.k(current);
                    loader.i = null;
                }
                m30 next = loader.k;
                if (next != null) {
                    manager.k(next);
                    loader.k = null;
                }
                m30 pending = loader.m;
                if (pending != null) {
                    manager.k(pending);
                    loader.m = null;
                }
                j11 decoder = loader.a_2;
                decoder.l = null;
                byte[] block = decoder.i;
                g30 provider = decoder.c;
                // Each array goes back to the pool only when the pool is non-null. Otherwise it is
                // simply dropped.
                if (block != null) {
                    ke0 pool = (ke0) provider.c;
                    if (pool != null) {
                        pool.h(block);
                    }
                }
                int[] pixels = decoder.j;
                if (pixels != null) {
                    ke0 pool2 = (ke0) provider.c;
                    if (pool2 != null) {
                        pool2.h(pixels);
                    }
                }
                Bitmap frame = decoder.m;
                if (frame != null) {
                    ((td) provider.b).d(frame);
                }
                decoder.m = null;
                decoder.d = null;
                decoder.s = null;
                byte[] workBuffer = decoder.e;
                if (workBuffer != null) {
                    ke0 pool3 = (ke0) provider.c;
                    if (pool3 != null) {
                        pool3.h(workBuffer);
                    }
                }
                // This flag is set last, after everything above has been released.
                loader.j = true;
                return;
            default:
                return;
        }
    }

    /**
     * Only BitmapDrawable and h30 are prepared. Any other type is left alone.
     */
    public final void prepareBitmap() {
        Drawable drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof h30) {
            ((p30) ((h30) drawable).a.b).l.prepareToDraw();
        }
    }
}
