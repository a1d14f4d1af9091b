/*
 * Draws a light grey ring, stroked 15dp wide on a transparent background, whose outer edge touches
 * the left and right sides of the view.
 */
package com.fenroto.xm_live_p2p1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenroto.android.DensityUtils;

/**
 * 圆形视图
 */
public class CircleBorderView extends View {

    public final Paint paint = new Paint();
    //边框宽度
    public final int borderWidth = DensityUtils.dpToPx(15.0F);

    public CircleBorderView(Context context) {
        super(context);
        initPaint();
    }

    public CircleBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Forces a redraw whenever window focus is gained or lost.
        this.postInvalidate();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.parseColor("#eeeeee"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int widthView = canvas.getWidth();// 获取控件宽度
        int heightView = canvas.getHeight();// 获取控件高度
        canvas.drawColor(Color.TRANSPARENT);// 设置底图为透明色
        // The radius is half the width minus half the stroke because a stroke is centred on its
        // path; for width 300 and border 45 (integer half 22) the radius is 128. Height is not
        // used for the radius, so a view shorter than it is wide clips the ring.
        canvas.drawCircle(widthView / 2, heightView / 2, widthView / 2 - borderWidth / 2, paint);// 画出圆环
    }
}
