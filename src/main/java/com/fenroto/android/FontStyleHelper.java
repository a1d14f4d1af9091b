/*
 * Holds the view, its current typeface and any pending font load; refresh pushes a change back to
 * the view.
 */
package com.fenroto.android;

import android.graphics.Typeface;
import android.view.View;

/**
 * Draws a view's text in a typeface that may arrive later; a new typeface lays the view out
 * again.
 */
public final class FontStyleHelper {
    public final View view;
    public Typeface typeface;
    /** The font load still pending, or null. */
    public FontLoadCallback fontCallback;

    public FontStyleHelper(View view) {
        this.view = view;
    }

    /** Measures and draws the text again; force also when nothing else changed. */
    public final void refresh(boolean force) {
        // requestLayout makes the view measure again, but if its size stays the same, only the
        // invalidate under force guarantees a redraw.
        this.view.requestLayout();
        if (force) {
            this.view.invalidate();
        }
    }
}
