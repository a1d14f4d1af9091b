/*
 * A mutable holder filled in place; visibleFrame is a single final Rect that each update
 * overwrites.
 */
package com.fenroto.android;

import android.graphics.Rect;

/**
 * Where a view sits on screen, as last laid out: its screen x and the visible frame of its window.
 */
public final class OverlayHost {
    public int screenX;
    public final Rect visibleFrame = new Rect();
}
