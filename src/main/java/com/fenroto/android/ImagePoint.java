/*
 * Holds one immutable x, y coordinate pair in floats.
 */
package com.fenroto.android;

/**
 * A point in a barcode image.
 */
public final class ImagePoint {
    public final float x;
    public final float y;

    public ImagePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
