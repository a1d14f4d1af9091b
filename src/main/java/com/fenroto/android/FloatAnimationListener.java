/*
 * Animates a shape drawable's elevation from its current value to the value computeEndValue
 * returns. The start and target are captured on the first update of a run, and each step is
 * truncated to a whole number. At the end the elevation snaps to the truncated target and the flag
 * is cleared, so the next run captures fresh values. A missing drawable is skipped on every set.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

public abstract class FloatAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorHostRef host;
    public boolean initialized;
    public float startValue;
    public float targetValue;

    public abstract float computeEndValue();

    public FloatAnimationListener(AnimatorHostRef host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        float finalValue = (float) ((int) this.targetValue);
        MaterialShapeDrawable view = this.host.view;
        if (view != null) {
            view.setElevation(finalValue);
        }
        this.initialized = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimatorHostRef hostRef = this.host;
        float floatValue;
        if (this.initialized) {
            // For example, start 2, target 8 and fraction 0.9 give 0.9 × 6 = 5.4; adding 2 gives
            // 7.4, which is set as 7. A missing drawable counts as a start of 0.
            floatValue = animation.getAnimatedFraction() * (this.targetValue - this.startValue);
        } else {
            MaterialShapeDrawable h = hostRef.view;
            this.startValue = h == null ? 0.0f : h.getElevation();
            this.targetValue = this.computeEndValue();
            this.initialized = true;
            floatValue = animation.getAnimatedFraction() * (this.targetValue - this.startValue);
        }
        float current = this.startValue;
        float value = (float) ((int) (floatValue + current));
        MaterialShapeDrawable view = hostRef.view;
        if (view != null) {
            view.setElevation(value);
        }
    }
}
