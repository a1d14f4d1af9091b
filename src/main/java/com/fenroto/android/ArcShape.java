package com.fenroto.android;

public final class ArcShape extends DensityUtils {
    @Override // com.fenroto.android.DensityUtils
    public final void buildCornerPath(PathBuilder path, float interpolation, float size) {
        path.reset(0.0f, size * interpolation, 180.0f, 90.0f);
        float x = (float) (Math.sin(Math.toRadians(90.0f)) * interpolation * size);
        float y = (float) (Math.sin(Math.toRadians(0.0f)) * interpolation * size);
        path.lineTo(x, y);
    }
}
