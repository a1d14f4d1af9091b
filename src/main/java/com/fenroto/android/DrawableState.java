/*
 * Holds drawable state: both drawables are fixed at null, rtl at false, and pending starts as an
 * empty queue; only visible can be reassigned.
 */
package com.fenroto.android;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;

public final class DrawableState {
    public final Drawable placeholderDrawable = null;

    public final Drawable errorDrawable = null;

    public final LinkedList pending;

    public final boolean rtl;

    public boolean visible;

    public DrawableState() {
        LinkedList queue = new LinkedList();
        this.pending = queue;
        this.rtl = false;
        this.visible = false;
    }
}
