/*
 * Computes scales for the photo puzzle's cells. getScale reads the scale back out of a matrix.
 * generateMatrix builds a matrix that covers a cell and centres the photo in it, using the same
 * cover rule as getFitScale.
 */
package com.fenroto.android;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Matrix helpers of the photo puzzle: the scale a matrix applies, and the matrix that fits a photo
 * into a cell.
 */
public final class MatrixUtils {
    /** Scratch space for Matrix.getValues, for use on the main thread only. */
    public static final float[] valueBuffer = new float[9];
    /**
     * values is the very same array as valueBuffer, not a copy, so both names see the same scratch
     * contents.
     */
    public static final float[] values = valueBuffer;

    /** The scale of a matrix made of scaling, rotation and translation. */
    public static float getScale(Matrix matrix) {
        matrix.getValues(valueBuffer);
        float scaleX = valueBuffer[Matrix.MSCALE_X];
        float skewY = valueBuffer[Matrix.MSKEW_Y];
        // For a rotation by t and a scale s, MSCALE_X holds s·cos t and MSKEW_Y holds s·sin t, so
        // the square root of the sum of their squares gives s. For example, scale 2 at 90° stores
        // 0 and 2, which gives 2.
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    /** The scale at which the transform's photo covers its cell. */
    public static float getFitScale(ImageTransform transform) {
        return getCoverScale(transform.clipper, transform.bounds.width(), transform.bounds.height());
    }

    /** A matrix that scales the drawable to cover the area and centres it there. */
    public static Matrix generateMatrix(ClipFrame area, Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float scale = getCoverScale(area, width, height);
        Matrix matrix = new Matrix();
        // Translating first puts the drawable's centre on the area's centre; scaling about that
        // same centre afterwards keeps it there.
        matrix.postTranslate(area.getCenterX() - width / 2.0f, area.getCenterY() - height / 2.0f);
        matrix.postScale(scale, scale, area.getCenterX(), area.getCenterY());
        return matrix;
    }

    private static float getCoverScale(ClipFrame area, int width, int height) {
        RectF frame = new RectF(area.getLeft(), area.getTop(), area.getRight(), area.getBottom());
        // A drawable without an intrinsic size reports -1, so it keeps scale 1 instead of dividing
        // by zero or flipping.
        if (width <= 0 || height <= 0) {
            return 1.0f;
        }
        // Taking the larger ratio makes both sides cover the frame. For example, a 200×100 frame
        // over a 100×100 photo gives max(2, 1) = 2, so the photo becomes 200×200 and overflows
        // vertically.
        return Math.max(frame.width() / width, frame.height() / height);
    }
}
