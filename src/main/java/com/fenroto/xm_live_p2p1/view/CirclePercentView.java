/*
 * Shows a percentage as a circular track, a round-capped arc that grows clockwise from twelve
 * o'clock, and centred text. onSizeChanged fixes the drawing square and arc bounds. onDraw reads
 * the percent field and the optional hex colours. setValue clamps its input, switches to the
 * default track and progress colours, and starts an 800 ms animation from 0 to the value with a
 * PercentAnimatorListener attached.
 */
package com.fenroto.xm_live_p2p1.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenroto.android.DensityUtils;
import com.fenroto.android.PercentAnimatorListener;
import com.fenroto.android.StringUtils;

/**
* 百分比旋转动画视图
*/
public class CirclePercentView extends View {
    public int size;
    /**
     * Read by onDraw for both the arc sweep and the text.
     */
    public int percent = 0;
    public int strokeWidth;
    public float textSize;
    public final int trackColor = Color.WHITE;
    public final int progressColor = Color.WHITE;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint textPaint;
    /**
     * When non-null, these hex strings override the paints' white defaults on every draw; setValue
     * sets both.
     */
    public String trackHex;
    public String progressHex;
    public RectF arcBounds;

    public CirclePercentView(Context context) {
        super(context);
        // strokeWidth is assigned before initPaints because the stroke paints read it.
        strokeWidth= DensityUtils.dpToPx(15.0F);
        initPaints();
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokeWidth= DensityUtils.dpToPx(15.0F);
        initPaints();
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth= DensityUtils.dpToPx(15.0F);
        initPaints();
    }

    public final void initPaints() {
        // 轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        // 进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // 文字画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#00997A"));
        textSize = DensityUtils.sp2px(24.0F);
        textPaint.setTextSize(textSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 动态更新进度颜色
        int progressColor;
        if (trackHex != null) {
            trackPaint.setColor(Color.parseColor(trackHex));
        }
        if (progressHex != null) {
            progressColor = Color.parseColor(progressHex);
            progressPaint.setColor(progressColor);
        }
        // 绘制轨道
        canvas.drawCircle(size / 2, size / 2, size / 2 - strokeWidth + strokeWidth / 2, trackPaint);
        // 绘制进度
        float angle = 360 * percent / 100;
        // The angle above is computed in int before widening; for example, percent 33 gives
        // 11880/100 = 118 degrees. Values over 100 are capped at a full circle.
        if (angle > 360) angle = 360;
        // Start angle -90 is twelve o'clock and a positive sweep runs clockwise; useCenter false
        // draws only the arc, without lines to the centre.
        canvas.drawArc(arcBounds, -90, angle, false, progressPaint);
        // 绘制文字
        StringBuilder sb = new StringBuilder();
        String text = StringUtils.concat(sb, percent, "%");
        float textWidth = textPaint.measureText(text);
        // The text is centred horizontally by its measured width; adding half the text size to the
        // baseline places it roughly at the vertical centre.
        canvas.drawText(text, size / 2 - textWidth / 2, size / 2 + textSize / 2, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // size is the smaller side, so the ring stays circular in a non-square view; arcBounds is
        // inset by half the stroke so the arc lines up with the track.
        size = getWidth();
        if (size > getHeight()) {
            size = getHeight();
        }
        arcBounds = new RectF();
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = size - strokeWidth / 2;
        arcBounds.bottom = size - strokeWidth / 2;
    }

    /**
     * 设置圆形载入百分比动画
     *
     * @param progress      进度值
     */
    public void setValue(double progress) {
        // Input is clamped to 0..100, so -5 animates to 0 and 150 animates to 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        // 设置默认颜色
        this.trackHex = "#f0f0f0";
        this.progressHex = "#00997A";
        float value = (float) progress;
        // Each call animates from 0, not from the currently shown percent.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, value);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new PercentAnimatorListener(this, value, 0));
        valueAnimator.start();
    }
}
