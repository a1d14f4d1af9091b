/*
 * Pinch-zooms the first child of this frame by keeping scale and translation fields, which
 * applyTransform copies onto that child. Each constructor creates a ScaleGestureDetector that
 * reports to this object and passes it to the touch listener. onScale multiplies the scale, clamps
 * it to 1..4 and shifts the translation so the pinch focus stays under the fingers. onScale only
 * updates the fields, so the child changes when applyTransform runs; resetTransform returns to the
 * identity transform.
 */
package com.fenroto.xm_live_p2p1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.fenroto.android.ZoomTouchListener;
import com.fenroto.android.Logger;
import com.fenroto.android.ZoomListener;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public ZoomListener zoomListener;

    public int mode = 1;
    public float scale = 1.0f;
    public float lastScaleFactor = 0f;

    public float startX = 0f;
    public float startY = 0f;

    // How much to translate the child view
    public float translationX = 0f;
    public float translationY = 0f;
    public float lastFocusX = 0;
    public float lastFocusY = 0;
    public long lastTouchTime = 0;
    public int pointerCount = 0;

    public ZoomLayout(Context context) {
        super(context);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new ZoomTouchListener(1, this, scaleGestureDetector));
    }

    /**
     * Needs at least one child. The pivot is the top-left corner, which the translation math in
     * onScale assumes.
     */
    public final void applyTransform() {
        getChildAt(0).setScaleX(scale);
        getChildAt(0).setScaleY(scale);
        getChildAt(0).setPivotX(0f);
        getChildAt(0).setPivotY(0f);
        getChildAt(0).setTranslationX(translationX);
        getChildAt(0).setTranslationY(translationY);
    }

    public final void resetTransform() {
        scale = 1.0f;
        translationY = translationX = 0f;
        applyTransform();
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new ZoomTouchListener(1, this, scaleGestureDetector));
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(new ZoomTouchListener(1, this, scaleGestureDetector));
    }

    /**
     * Logs the default interception decision and returns it unchanged.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = super.onInterceptTouchEvent(e);
        Logger.log("onInterceptTouchEvent:" + hashCode() + "  " + result);
        return result;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        // Applies the factor when no previous factor is recorded or its sign matches the previous
        // one. Otherwise it clears lastScaleFactor, so the next event is accepted.
        if (lastScaleFactor == 0 || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            float lastScale = scale;
            scale *= scaleFactor;
            // Example: scale 3.5 times factor 1.5 would be 5.25, which is clamped to 4, so k
            // becomes 4/3.5-1 (about 0.143), the growth actually applied.
            scale = Math.max(1.0f, Math.min(scale, 4.0f));
            float k = scale / lastScale - 1.0f;
            lastScaleFactor = scaleFactor;
            final float focusX = detector.getFocusX();
            final float focusY = detector.getFocusY();
            // Keep the focus point in place while scaling around the top-left pivot
            translationX = translationX + (translationX - focusX) * k;
            translationY = translationY + (translationY - focusY) * k;
        } else {
            lastScaleFactor = 0f;
        }

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");
    }

    public void setZoomListener(ZoomListener listener) {
        zoomListener = listener;
    }
}
