/*
 * Each image builds its own BinaryBitmap over the wrapper's binarizer and keeps the kind it is
 * given.
 */
package com.fenroto.android;

import com.google.zxing.BinaryBitmap;

/**
 * A black-and-white image to read barcodes from.
 */
public final class BinaryImage {
    public final int kind;
    public final BinaryBitmap bitmap;

    public BinaryImage(int kind, BinaryWrapper wrapper) {
        this.kind = kind;
        this.bitmap = new BinaryBitmap(wrapper.binarizer);
    }
}
