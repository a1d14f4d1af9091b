/*
 * Base for renderers that draw an indexed element of a PathSource onto a canvas under a given
 * matrix; one static Matrix is shared by all subclasses.
 */
package com.fenroto.android;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixRenderer {

    public static final Matrix SCRATCH_MATRIX = new Matrix();

    public abstract void draw(Matrix transform,
                              PathSource pathSource,
                              int index, Canvas canvas);
}
