package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class FloatAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatorHostRef host;
    public boolean initialized;
    public float startValue;
    public float targetValue;

    public abstract float computeEndValue();

    public FloatAnimationListener(AnimatorHost host) {
        this.host = host;
    }

    /**
     * The end value is truncated to an int, and the next update starts over from the view's value.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        float finalValue = (float) ((int) this.targetValue);
        AnimatorView view = this.host.view;
        if (view != null) {
            view.applyValue(finalValue);
        }
        this.initialized = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimatorHostRef hostRef = this.host;
        float floatValue;
        // The start and end are read on the first update, not when the animation is created.
        if (this.initialized) {
            floatValue = animation.getAnimatedFraction() * (this.targetValue - this.startValue);
        } else {
            AnimatorView h = hostRef.view;
            // With no view the animation starts from 0.
            this.startValue = h == null ? 0.0f : h.model.value;
            this.targetValue = this.computeEndValue();
            this.initialized = true;
            floatValue = animation.getAnimatedFraction() * (this.targetValue - this.startValue);
        }
        float current = this.startValue;
        // Each step is truncated to an int, e.g. a start of 0, an end of 10 and a fraction of 0.55
        // give 5.
        float value = (float) ((int) (floatValue + current));
        AnimatorView view = hostRef.view;
        if (view != null) {
            view.applyValue(value);
        }
    }
}
