/*
 * Builds a zxing HybridBinarizer over the given luminance source once. BinaryImage then wraps that
 * binarizer in a BinaryBitmap.
 */
package com.fenroto.android;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Turns grey levels into black and white with the local-threshold binarizer.
 */
public final class BinaryWrapper {
    public final HybridBinarizer binarizer;

    public BinaryWrapper(LuminanceSource source) {
        this.binarizer = new HybridBinarizer(source);
    }
}
