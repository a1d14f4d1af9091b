/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: a text sticker placed on the puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

/**
 * A text drawn through matrix i: a marks it as placed by the app, k holds its corner points
 * (x0, y0, ..., x3, y3, then the centre) in view coordinates, and d() recomputes them after the
 * matrix moved.
 */
public class TextSticker extends View {
    public boolean a;
    public final Matrix i = new Matrix();
    public final float[] k = new float[10];
    public final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] corners = new float[10];

    public TextSticker(Context context, String text) {
        super(context);
        this.text = text;
        this.paint.setColor(Color.WHITE);
        this.paint.setTextSize(48.0f);
        float width = this.paint.measureText(text);
        float height = this.paint.getFontSpacing();
        float[] box = {0, 0, width, 0, width, height, 0, height, width / 2, height / 2};
        System.arraycopy(box, 0, this.corners, 0, 10);
        d();
    }

    /** Maps the corner points through the matrix and redraws. */
    public void d() {
        this.i.mapPoints(this.k, this.corners);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.i);
        canvas.drawText(this.text, 0, -this.paint.ascent(), this.paint);
        canvas.restore();
    }
}
