/*
 * Moves a photo smoothly by (dx, dy) from the matrix saved before the animation starts.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animates a puzzle photo back inside its cell: from the saved matrix it moves by (dx, dy),
 * redrawing view at each step.
 */
public final class BoundsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageTransform transform;
    public final float dx;
    public final float dy;
    public final View view;

    public BoundsAnimationListener(ImageTransform transform, float dx, float dy, View view) {
        this.transform = transform;
        this.dx = dx;
        this.dy = dy;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // The matrix is reset to the saved one on every frame, so the shift is measured from the
        // start and does not build up. With dx 40 and a fraction of 0.25 the photo sits 10 px from
        // where it started; without the reset, each step would add on top of the last.
        this.transform.baseMatrix.set(this.transform.savedMatrix);
        this.transform.translate(this.dx * fraction, this.dy * fraction);
        this.view.invalidate();
    }
}
