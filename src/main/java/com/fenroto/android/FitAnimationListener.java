/*
 * Each update resets baseMatrix from savedMatrix and then applies the scale and offset for the
 * current fraction, so the steps never compound from frame to frame.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * Animates a puzzle photo back into its cell: from the saved matrix it scales from startScale to
 * endScale around pivot and moves by (dx, dy), redrawing view at each step.
 */
public final class FitAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageTransform transform;
    public final float startScale;
    public final float endScale;
    public final float dx;
    public final float dy;
    public final PointF pivot;
    public final View view;

    public FitAnimationListener(ImageTransform transform, float startScale, float endScale, float dx, float dy, PointF pivot, View view) {
        this.transform = transform;
        this.startScale = startScale;
        this.endScale = endScale;
        this.dx = dx;
        this.dy = dy;
        this.pivot = pivot;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // The factor is relative to startScale. For example, start 2, end 1 and fraction 0.5 give
        // (2 - 0.5) / 2 = 0.75. startScale must not be 0.
        float scale = (this.startScale + (this.endScale - this.startScale) * fraction) / this.startScale;
        this.transform.baseMatrix.set(this.transform.savedMatrix);
        this.transform.baseMatrix.postScale(scale, scale, this.pivot.x, this.pivot.y);
        // Applied after the scale; the offset grows linearly with the fraction and reaches the
        // full dx, dy at fraction 1.
        this.transform.translate(this.dx * fraction, this.dy * fraction);
        this.view.invalidate();
    }
}
