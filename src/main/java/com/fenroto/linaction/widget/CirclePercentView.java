/*
 * Draws a ring with a progress arc that starts at the top and sweeps clockwise, plus optional
 * percent text at the center. onSizeChanged fixes the square drawing size and the arc bounds. The
 * first onDraw creates the paints, and each later draw reuses them. setValue clamps a target and
 * runs an 800 ms animator from 0 to it through a PercentAnimatorListener bound to this view.
 */
package com.fenroto.linaction.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenroto.android.DensityUtils;
import com.fenroto.android.PercentAnimatorListener;

public class CirclePercentView extends View {

    public final String primaryColor = "#FF0000";
    public final String progressColor = "#FFFF00";
    public final String textColor = "#F0F0F0";

    /**
     * percent sets the arc sweep and displayValue sets the text, so the two are held separately.
     */
    public int percent = 50;

    /**
     * 当前值
     */
    public int displayValue;

    /**
     * 文字大小
     */
    public final float textSize = DensityUtils.sp2px(16);

    /**
     * 直径
     */
    public int viewSize;

    /**
     * 绘制圆形的画笔
     */
    public Paint circlePaint;

    /**
     * 绘制弧
     */
    public Paint arcPaint;

    /**
     * 绘制文字
     */
    public Paint textPaint;

    /**
     * 弧形的外接矩形
     */
    public RectF arcRect;

    /**
     * Used as the stroke width, the circle's radius inset and the arc rectangle's inset on every
     * side.
     */
    public final int strokeWidth = DensityUtils.dp2px(2f);

    public boolean showText = true;

    public final int circleColor;

    /**
     * 白色
     */
    public final int arcColor;

    public CirclePercentView(@NonNull Context context) {
        super(context);
        circleColor = Color.WHITE;
        arcColor = Color.WHITE;
    }

    public CirclePercentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circleColor = Color.WHITE;
        arcColor = Color.WHITE;
    }

    public CirclePercentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleColor = Color.WHITE;
        arcColor = Color.WHITE;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are null only before the first draw, so they are built once and reused.
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(strokeWidth);
            circlePaint.setColor(circleColor);

            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            arcPaint.setColor(arcColor);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);

            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor(textColor));
            textPaint.setTextSize(textSize);
        }
        // Both stroke colors are re-parsed from these strings on every draw, which overrides
        // circleColor and arcColor.
        if (primaryColor != null) {
            circlePaint.setColor(Color.parseColor(primaryColor));
        }

        if (progressColor != null) {
            arcPaint.setColor(Color.parseColor(progressColor));
        }

        // The center and radius use integer division; for example, viewSize 101 puts the center at
        // 50.
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize / 2 - strokeWidth, circlePaint);

        // The multiplication and division are done in integers before conversion to float.
        // Example: percent 33 gives 11880 / 100 = 118 degrees. Values above 100 percent are capped
        // to a full circle.
        float sweep = percent * 360 / 100;
        if (sweep > 360) {
            sweep = 360;
        }
        // A start angle of -90 degrees is the top of the circle.
        canvas.drawArc(arcRect, -90, sweep, false, arcPaint);

        if (showText) {
            String text = displayValue + "%";
            float tempWidth = (textPaint.measureText(text));
            // x centers the measured text width. The baseline sits half the text size below the
            // center, which roughly centers the text vertically.
            float xPos = (viewSize / 2) - (tempWidth / 2);
            float yPos = (viewSize / 2) + (textSize / 2);
            canvas.drawText(text, xPos, yPos, textPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewSize takes the smaller of width and height so the ring fits. It is drawn from the
        // top-left, so in a 200x120 view the ring is 120 wide at the left.
        viewSize = getWidth();
        int width = getHeight();
        if (viewSize > width) {
            viewSize = width;
        }

        // Insetting by strokeWidth keeps the arc's stroke inside the view bounds.
        arcRect = new RectF();
        arcRect.left = strokeWidth;
        arcRect.top = strokeWidth;
        arcRect.right = viewSize - strokeWidth;
        arcRect.bottom = viewSize - strokeWidth;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Clamps to 0..100 and then starts a new animator from 0 to the target over 800 ms, passing
     * the view, the target and 1 to the listener.
     */
    public void setValue(double progress) {
        //动画效果
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        float end = (float) progress;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, end);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new PercentAnimatorListener(CirclePercentView.this, end, 1));
        valueAnimator.start();
    }
}
