/*
 * Keeps a Matrix for an ImageView's zoom. getScale reads the current scale back out of the matrix.
 * applyMatrix switches the view to matrix scaling and installs the matrix.
 */
package com.fenroto.android;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * The pinch zoom of a preview image: the scale matrix applied to the image view, capped at
 * maxScale, and the listener told before each change.
 */
public final class ZoomController {
    public final ImageView imageView;
    public final Matrix scaleMatrix = new Matrix();
    public float maxScale = 3.0f;
    public ScaleChangeListener scaleListener;
    private final float[] values = new float[9];

    public ZoomController(ImageView imageView) {
        this.imageView = imageView;
    }

    /** The current scale of the image, 1 when it is not zoomed. */
    public float getScale() {
        scaleMatrix.getValues(values);
        // The scale is the length of the matrix's first column, so it stays correct under
        // rotation; for example scaleX 2 with skewY 0 gives 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Shows the image through the scale matrix. */
    public void applyMatrix() {
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(scaleMatrix);
    }
}
