/*
 * Corner treatment for Material shapes that draws each corner as one straight segment cutting
 * across the corner, scaled by the size and interpolation arguments. The angle argument is not
 * read.
 */
package com.fenroto.android;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcShape extends CornerTreatment {
    @Override // com.google.android.material.shape.CornerTreatment
    public final void getCornerPath(ShapePath path, float angle, float interpolation, float size) {
        path.reset(0.0f, size * interpolation, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so the segment runs from (0, size·interpolation) to
        // (size·interpolation, 0); size 8 at interpolation 0.5 gives (0, 4) to (4, 0).
        float x = (float) (Math.sin(Math.toRadians(90.0f)) * interpolation * size);
        float y = (float) (Math.sin(Math.toRadians(0.0f)) * interpolation * size);
        path.lineTo(x, y);
    }
}
