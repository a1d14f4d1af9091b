/*
 * Draws a live, symmetric voice waveform as a row of vertical ovals whose heights come from an
 * array of recent levels. pushLevel clamps each sample, puts it in the middle slot and pushes
 * older samples outward toward both ends, then limits how often it asks for a redraw. onDraw
 * scales each stored level against maxLevel and the view height. configure and onDraw both lock on
 * the paint object, so configure cannot replace the array while a draw pass is running.
 */
package com.fenroto.xm_live_p2p1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenroto.android.DensityUtils;

import java.util.concurrent.Executors;

public class LineWaveVoiceView extends View {
    public final Paint paint = new Paint();
    public final float maxLevel;
    public int lineColor;
    public long lastInvalidateTime;


    /**
     * Holds one level per drawn oval. Index length/2 is the newest sample, and slots further from
     * the middle hold older ones.
     */
    public int[] amplitudes;
    public int lineWidth;
    public int lineGap;

    public LineWaveVoiceView(Context context) {
        super(context);

        Executors.newCachedThreadPool();
        maxLevel = 120;
        amplitudes = new int[29];
        new Path();
        lineWidth = DensityUtils.dp2px(4f);
        lineGap = DensityUtils.dp2px(2f);
        initPaint();
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Executors.newCachedThreadPool();
        maxLevel = 120;
        amplitudes = new int[29];
        new Path();
        lineWidth = DensityUtils.dp2px(4f);
        lineGap = DensityUtils.dp2px(2f);
        initPaint();
        for (int level = 0; level < amplitudes.length; level ++) {
            amplitudes[level] = 0;
        }
    }

    public final void initPaint() {
        lineColor = Color.rgb(192, 192, 192);// 波纹颜色
        paint.setStrokeWidth(1f);
        paint.setColor(this.lineColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.MITER);
    }


    /**
     * Clamps into [10, maxLevel], so a level of 5 is stored as 10 and 200 as 120.
     */
    public final void pushLevel(int level) {
        if (level < 10) {
            level = 10;
        }
        if (((float) level) > maxLevel) {
            level = (int) maxLevel;
        }
        int center = amplitudes.length / 2;
        // Shift the left half towards the start and the right half towards the end, then put the new level in the middle
        int temp = 0;
        // Runs level2 from 0 to center-1, copying each slot from its right neighbour. The left
        // half drifts toward index 0, and the value in slot 0 is dropped.
        for (int level2 = 0; level2 < center; temp = level2) {
            amplitudes[level2] = amplitudes[level2 + 1];
            level2 = temp + 1;
        }
        // Mirrors the loop above for the right half. Walking from the end backward reads each
        // source slot before it is overwritten.
        for (int i = amplitudes.length - 1; i > center; i--) {
            amplitudes[i] = amplitudes[i - 1];
        }
        amplitudes[center] = level;

        // Limits redraw requests to one per more than 20 ms; a sample pushed inside that window is
        // stored but waits for a later push to be shown. postInvalidate allows calls from threads
        // other than the UI thread.
        if (System.currentTimeMillis() - lastInvalidateTime > 20) {
            postInvalidate();
            lastInvalidateTime = System.currentTimeMillis();
        }
    }

    /**
     * Sizes are given in dp and converted to pixels. The new array starts all zero, and
     * maxLineCount must be at least 1 because pushLevel writes index length/2.
     */
    public final void configure(float lineWidth, float segmentGap, int maxLineCount) {
        synchronized (paint) {
            this.lineWidth = DensityUtils.dp2px(lineWidth);
            lineGap = DensityUtils.dp2px(segmentGap);
            amplitudes = new int[maxLineCount];
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (paint) {
            canvas.drawColor(0);
            int midWidth = getWidth() / 2;
            int midHeight = getHeight() / 2;

            int center = amplitudes.length / 2;
            // Pixels per level unit. In a 240 px tall view, scaleH is 2, so a stored 60 gives an
            // oval that reaches 60 px above and below the vertical middle.
            float scaleH = ((float) getHeight()) / maxLevel;
            int i = 0;
            while (true) {
                if (i >= amplitudes.length) {
                    break;
                }
                int lineGapHalf = (int) (((float) amplitudes[i]) * scaleH / 2.0f);
                int top = midHeight + lineGapHalf;
                int bottom = midHeight - lineGapHalf;
                // Slots are spaced lineWidth+lineGap apart, with the middle index at the
                // horizontal centre. With 29 entries, index 14 starts at midWidth and index 0
                // starts 14 spacings to its left.
                int left = (i - center) * (lineWidth + lineGap) + midWidth;
                int right = left + lineGap;
                canvas.drawOval(new RectF((float) left, (float) top, (float) right, (float) bottom), paint);
                i++;
            }
        }
    }

    /**
     * A color of 0 restores the default grey by rerunning initPaint, which also resets the stroke
     * settings.
     */
    public void setLineColor(int color) {
        if (color == 0) {
            initPaint();
        } else {
            lineColor = color;
            paint.setColor(color);
        }
    }
}
