/*
 * Material corner treatment that draws a rounded corner as a 90-degree arc starting at 180
 * degrees, with the last argument times interpolation as radius.
 */
package com.fenroto.android;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class CornerRoundTreatment extends CornerTreatment {
    public CornerRoundTreatment() {
    }

    public CornerRoundTreatment(int i) {
    }

    @Override
    public final void getCornerPath(ShapePath shapePath, float cornerAngle, float interpolation, float angle) {
        shapePath.reset(0.0f, angle * interpolation, 180.0f, 90.0f);

        // The arc's bounding box is a square twice the radius, e.g. 8 and 0.5 give radius 4 and an
        // 8 by 8 box.
        float diameter = 2.0f * angle * interpolation;
        shapePath.addArc(0.0f, 0.0f, diameter, diameter, 180.0f, 90.0f);
    }
}
