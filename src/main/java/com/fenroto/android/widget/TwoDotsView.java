/*
 * A horizontal two-thumb slider over the minutes of a day, from 0 to 1440, with value as the first
 * thumb and maxValue as the second. onDraw maps each minute count to an x position along a padded
 * track and stores the canvas size. onTouchEvent then uses that size to find the thumb under a
 * press and to turn drag positions back into minutes. The thumbs may cross, so getValue1 and
 * getValue2 return the smaller and the larger of the two.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenroto.android.StringUtils;
import com.fenroto.android.DensityUtils;
import com.fenroto.android.OnValueChangeListener;

public class TwoDotsView extends View {

    public final Paint paint = new Paint();
    public int value = 0;
    /**
     * Minutes in a day; both conversions divide the track length by this value.
     */
    public final float maxRange = 1440f;
    /**
     * Starts at 1440 with value at 0, so the whole day is selected at first.
     */
    public int maxValue = (int) maxRange;
    public int dotColor;
    public boolean draggingStart;
    public boolean draggingEnd;
    public float touchX;
    public Rect trackRect;
    /**
     * Set by onDraw; while it is 0, touches go to the default handling.
     */
    public int viewWidth;

    public int viewHeight;

    public int activeRingRadius;
    public int trackColor;
    public int ringColor;
    public int activeRingColor;
    public int trackThickness;
    public int dotRadius;
    public int horizontalPadding;

    public TwoDotsView(Context context) {
        super(context);
        initDefaults();
    }

    public TwoDotsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public TwoDotsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    public final void initDefaults() {
        trackColor = Color.parseColor("#CCCCCC");
        dotColor = Color.parseColor("#42977D");
        ringColor = Color.parseColor("#6642977D");
        activeRingColor = Color.parseColor("#9942977D");
        trackThickness = DensityUtils.dp2px(3);
        dotRadius = DensityUtils.dp2px(6);
        horizontalPadding = DensityUtils.dp2px(10);
        activeRingRadius = DensityUtils.dp2px(12);
    }

    /**
     * Clamps to 0..1440 before splitting, so 1440 gives hour 24 and minute 0, and 125 gives h = 2
     * and m = 125 - 120 = 5. Parts below 10 go through StringUtils.concat with "0", the others
     * through String.valueOf.
     */
    public static String formatTime(int totalMin) {
        if (totalMin < 0) totalMin = 0;
        if (totalMin >= 1440) totalMin = 1440;
        int h = totalMin / 60;
        int m = totalMin - (h * 60);
        return (h < 10 ? StringUtils.concat(h, "0") : String.valueOf(h)) + ":" + (m < 10 ? StringUtils.concat(m, "0") : String.valueOf(m));
    }

    public int getValue1() {
        // Returns the smaller thumb: with value 900 and maxValue 300 it returns 300.
        if (value >= maxValue) return maxValue;
        return value;
    }

    public int getValue2() {
        // Returns the larger thumb, which is 900 in the same example.
        if (value < maxValue) return maxValue;
        return value;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        viewHeight = canvas.getHeight();
        viewWidth = canvas.getWidth();
        if (viewHeight == 0 || viewWidth == 0) return;
        if (trackRect == null) trackRect = new Rect();
        trackRect.left = horizontalPadding;
        trackRect.right = viewWidth - horizontalPadding;
        trackRect.top = viewHeight / 2 - trackThickness / 2;
        trackRect.bottom = viewHeight / 2 + trackThickness / 2;
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(trackRect, paint);
        // Example: a 740 px canvas with 20 px padding gives a 700 px track, so value 720 lands at
        // 20 + 700 / 1440 * 720 = 370.
        float x1 = ((float) viewWidth - horizontalPadding * 2f) / maxRange * (float) value + (float) horizontalPadding;
        float y1 = viewHeight / 2;
        // trackRect is reused: after the grey track is drawn, its left and right move to the two
        // thumbs, so the second drawRect fills the selected span in the dot colour.
        trackRect.left = (int) x1;
        paint.setColor(dotColor);
        canvas.drawCircle(x1, y1, dotRadius, paint);
        paint.setColor(draggingStart ? activeRingColor : ringColor);
        // The translucent ring is drawn over the 6 dp dot, with radius horizontalPadding when idle
        // and the larger activeRingRadius while this thumb is dragged.
        canvas.drawCircle(x1, y1, draggingStart ? activeRingRadius : horizontalPadding, paint);

        float x2 = ((float) viewWidth - horizontalPadding * 2f) / maxRange * (float) maxValue + (float) horizontalPadding;
        float y2 = viewHeight / 2;
        paint.setColor(dotColor);
        canvas.drawCircle(x2, y2, dotRadius, paint);
        paint.setColor(draggingEnd ? activeRingColor : ringColor);
        canvas.drawCircle(x2, y2, draggingEnd ? activeRingRadius : horizontalPadding, paint);
        trackRect.right = (int) x2;

        paint.setColor(dotColor);
        canvas.drawRect(trackRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewHeight == 0 || viewWidth == 0) return super.onTouchEvent(event);
        boolean cursorChanged = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                draggingStart = false;
                draggingEnd = false;
                // Pixels per minute; each thumb's centre is its minutes times this plus the
                // padding.
                float step = ((float) viewWidth - horizontalPadding * 2f) / maxRange;
                float cur1Step = value * step;
                float cur2Step = maxValue * step;
                float dis1 = Math.abs(cur1Step + horizontalPadding - touchX);
                float dis2 = Math.abs(cur2Step + horizontalPadding - touchX);
                // A press within twice the padding of a thumb centre grabs that thumb; when both
                // thumbs are that close, the first one wins.
                if (dis1 <= horizontalPadding * 2)
                    draggingStart = true;
                else if (dis2 <= horizontalPadding * 2)
                    draggingEnd = true;

                // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view
                // even when no thumb was hit.
                cursorChanged = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_UP and ACTION_CANCEL clear both flags and fall through, so the check
                // below stops them before any value changes and they return false.
                draggingStart = false;
                draggingEnd = false;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                if (!draggingStart && !draggingEnd) break;
                // Inverse of the drawing formula, truncated: in the 740 px example, x = 370 gives
                // (370 - 20) / (700 / 1440) = 720.
                int curValue = touchX <= horizontalPadding ? 0 : (int) ((touchX - horizontalPadding) / (((float) viewWidth - horizontalPadding * 2f) / maxRange));
                if (curValue < 0) curValue = 0;
                // Clamped to 0..1440, so a drag past either end pins the thumb at that end of the
                // track.
                if (curValue > 24 * 60) curValue = 24 * 60;
                if (draggingStart) value = curValue;
                else if (draggingEnd) maxValue = curValue;
                // Schedules a redraw so the thumb appears at its new position.
                postInvalidate();
                cursorChanged = true;
                break;
            default:
                return super.onTouchEvent(event);
        }
        return cursorChanged;
    }

    public void setOnValueChange(OnValueChangeListener onValueChangeListener) {

    }
}
