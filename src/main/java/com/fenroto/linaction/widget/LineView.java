/*
 * Draws one horizontal line with round caps across the middle of the view, and its thickness
 * equals the view's height. The color comes from the bgColor XML attribute, or from a color
 * resource when the view is created in code.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenroto.linaction.R;

public class LineView extends View {

    public final Paint linePaint;
    public int lineColor;

    public LineView(Context context) {
        super(context);
        linePaint = new Paint();
        initAttributes(null);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        initAttributes(attrs);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        initAttributes(attrs);
    }

    /**
     * Without attributes the color_line resource is used. With attributes, a missing bgColor falls
     * back to the parsed default. The TypedArray is recycled because it is pooled.
     */
    public final void initAttributes(AttributeSet attrs) {
        //初始化参数
        if (attrs == null) {
            lineColor = getContext().getResources().getColor(R.color.color_line);
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineView);
            lineColor = typedArray.getColor(R.styleable.LineView_bgColor, Color.parseColor("#e2e4ea"));
            typedArray.recycle();
        }

        //初始化画笔
        linePaint.setColor(lineColor);
        // Round caps reach half the stroke width past each end point.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke width is set to the canvas height on every draw, so the line always fills the
        // view's height.
        int viewHeight = canvas.getHeight();
        linePaint.setStrokeWidth(viewHeight);

        int lineHeight = viewHeight / 2;
        // Example: height 4 and width 100 draw from x 4 to 92 at y 2. The round caps then extend
        // this to about x 2 through 94.
        canvas.drawLine(viewHeight, lineHeight, canvas.getWidth() - (viewHeight * 2), lineHeight, linePaint);
    }
}
