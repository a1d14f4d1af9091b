/*
 * Wraps a ZXing BitMatrix and copies its width and height into final fields when constructed.
 */
package com.fenroto.android;

import com.google.zxing.common.BitMatrix;

/**
 * A black-and-white barcode image, with its size.
 */
public final class PixelMatrix {
    public final BitMatrix bits;
    public final int width;
    public final int height;

    public PixelMatrix(BitMatrix bits) {
        this.bits = bits;
        this.width = bits.getWidth();
        this.height = bits.getHeight();
    }
}
