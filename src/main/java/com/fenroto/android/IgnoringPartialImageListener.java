/*
 * Makes ImageDecoder abort on incomplete input instead of returning a partially decoded image.
 */
package com.fenroto.android;

import android.graphics.ImageDecoder;

public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
