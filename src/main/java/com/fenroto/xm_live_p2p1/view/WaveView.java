/*
 * Draws one filled shape per frame: a sine-topped area from the water line down to the bottom
 * edge. While animating is true, each onDraw moves the wave's phase and schedules the next frame
 * after invalidateDelay milliseconds. Setting the flag therefore needs one invalidate to start the
 * loop.
 */
package com.fenroto.xm_live_p2p1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Battery level of the battery settings screen as water in a box: filled to level percent, with
 * a wave on top that moves while animating (charging). stopping lets the wave settle and stop.
 */
public class WaveView extends View {
    public int level;
    public boolean animating;
    public boolean stopping;
    public long invalidateDelay = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public WaveView(Context context) {
        super(context);
        paint.setColor(0xFF4CAF50);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF4CAF50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A zero-size view draws nothing and schedules no further frame.
        if (width == 0 || height == 0) {
            return;
        }
        // The level is clamped to 0–100 before scaling. Level 75 on a 200-pixel view puts the
        // water line at y = 50, and level 120 fills to the top.
        float waterTop = height * (1.0f - Math.max(0, Math.min(100, level)) / 100.0f);
        // The wave is 1/40 of the height high, which is 5 pixels on a 200-pixel view. Otherwise
        // the surface is flat.
        float amplitude = (animating || stopping) ? height / 40.0f : 0f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            // One full sine period spans the width, sampled every 4 pixels. The phase slides the
            // wave sideways.
            double angle = 2 * Math.PI * x / width + phase;
            path.lineTo(x, (float) (waterTop + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        if (animating) {
            phase += 0.15f;
            postInvalidateDelayed(invalidateDelay);
        } else if (stopping) {
            // The frame drawn while stopping still shows the wave. Clearing the flag and
            // invalidating then draws one last flat frame, unless animating has been set again.
            stopping = false;
            invalidate();
        }
    }
}
