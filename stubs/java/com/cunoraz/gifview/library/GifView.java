/*
 * The library's view decodes GIFs with android.graphics.Movie and draws the frames itself; here
 * gif-drawable plays them, with a still image when that fails.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Stands in for the GifView library (a view that plays an animated GIF resource), which no
 * registry serves. Only the members the app calls, under the names it calls them by:
 * setGifResource(res) shows a resource, c() plays, b() pauses, j tells whether it is paused.
 * GIF resources play through gif-drawable; any other drawable, or any GIF where gif-drawable's
 * native decoder is not there (a JVM host), is shown still.
 */
public class GifView extends ImageView {
    /** Paused: set by b(), cleared by c(). */
    public boolean j;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the resource, animated when it is a GIF. */
    public void setGifResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | RuntimeException | LinkageError e) {
            setImageResource(resId);
        }
        if (this.j) {
            b();
        }
    }

    /** Plays the animation. */
    public void c() {
        this.j = false;
        if (getDrawable() instanceof GifDrawable) {
            ((GifDrawable) getDrawable()).start();
        }
    }

    /** Pauses the animation on its current frame. */
    public void b() {
        this.j = true;
        if (getDrawable() instanceof GifDrawable) {
            ((GifDrawable) getDrawable()).stop();
        }
    }
}
