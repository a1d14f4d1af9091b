/*
 * Wraps one DrawableStateWrapper. Drawing is a no-op, so the object mainly carries that state plus
 * the last alpha and colour filter set on it.
 */
package com.fenroto.android;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable made from shared state: copies made through getConstantState() share that state.
 * It has nothing of its own to draw; alpha and colour filter are kept for the state's owner.
 */
public final class StateDrawable extends Drawable {
    public final DrawableStateWrapper state;
    /**
     * Starts at 255, the fully opaque end of the 0 to 255 alpha range.
     */
    public int alpha = 255;
    public ColorFilter colorFilter;

    public StateDrawable(DrawableStateWrapper state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        // Reports transparent, which matches draw painting nothing.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        // Returns the same wrapper every time, not a copy.
        return this.state;
    }
}
