/*
 * Holds the reusable Path and Paints for drawing a shadow, along with three shades of one base
 * color at falling alpha. The static color arrays start zeroed and pair with position arrays of
 * the same length, three and four stops.
 */
package com.fenroto.android;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class PathSource {
    public static final int[] colors3;
    public static final float[] positions3;
    public static final int[] colors4;
    public static final float[] positions4;
    public int startAlpha;
    public int midAlpha;
    public int endAlpha;
    public final Path shadowPath;
    public final Paint transparentPaint;
    public final Paint fillPaint;
    public final Paint blurPaint;
    public final Paint outerPaint;

    static {
        colors3 = new int[3];
        positions3 = new float[]{0.0f, 0.5f, 1.0f};
        colors4 = new int[4];
        // The first two of the four stops share position 0.
        positions4 = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public PathSource() {
        this.shadowPath = new Path();
        this.transparentPaint = new Paint();
        this.fillPaint = new Paint();
        // The base color starts as opaque black (0xFF000000); a later applyColor call replaces all
        // three shades.
        this.applyColor(-16777216);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.blurPaint = new Paint(4);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // Copied after setStyle, so outerPaint takes the FILL style and the dither flag from
        // blurPaint.
        this.outerPaint = new Paint(this.blurPaint);
    }

    public final void applyColor(int color) {
        // Alphas 68, 20 and 0 out of 255 give about 27%, 8% and 0% opacity; black becomes
        // 0x44000000 at the start. fillPaint takes the start shade.
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.midAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.startAlpha);
    }
}
