/*
 * Bounds, centre and clip path of one puzzle cell, read by whatever draws a photo inside it.
 */
package com.fenroto.android;

import android.graphics.Path;

/**
 * The area of a puzzle cell that a photo is clipped to.
 */
public interface ClipFrame {
    float getLeft();

    float getTop();

    float getRight();

    float getBottom();

    float getCenterX();

    float getCenterY();

    Path getClipPath();
}
