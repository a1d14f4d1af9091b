/*
 * Drives an indeterminate linear progress animation. A single ObjectAnimator moves
 * ANIMATION_FRACTION from 0 to 1 over 1800 ms and repeats without end, and four interpolators are
 * loaded from animator resources. startAnimator creates the animator on first use, resets the
 * segment colors and starts it. requestCancelAfterCycle lets the current cycle finish when the
 * drawable is visible, and cancels at once otherwise.
 */
package com.fenroto.android;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Interpolator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimationUtilsCompat;

public final class LinearIndeterminateDrawable extends BaseProgressDrawable {
    public static final int[] LINE_END_DELAYS = {1267, 1000, 333, 0};
    public static final FloatProperty ANIMATION_FRACTION = new FloatProperty(Float.class, "animationFraction", 8);
    public static final int[] LINE_START_DELAYS = {533, 567, 850, 750};
    public ObjectAnimator animator;
    public final IndicatorSpec spec;
    public final Interpolator[] interpolators;
    public int segmentIndex;
    public Animatable2Compat.AnimationCallback animationCallback;
    public float progress;
    /**
     * Set when a visible drawable is asked to stop after its current cycle.
     */
    public boolean restartPending;
    public boolean running;

    public LinearIndeterminateDrawable(Context context, IndicatorSpec indicatorSpec) {
        super(2);
        segmentIndex = 0;
        animationCallback = null;
        spec = indicatorSpec;
        interpolators = new Interpolator[]{AnimationUtilsCompat.loadInterpolator(context, R.animator.linear_indeterminate_line1_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.animator.linear_indeterminate_line1_tail_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.animator.linear_indeterminate_line2_head_interpolator), AnimationUtilsCompat.loadInterpolator(context, R.animator.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void cancelAnimator() {
        ObjectAnimator objectAnimator = animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void resetState() {
        segmentIndex = 0;
        // The first indicator color, composited with the drawable's alpha, fills both of the first
        // two segment colors.
        int color = ColorUtils.compositeAlpha(spec.indicatorColors[0], drawable.getAlpha());
        int[] iArr = segmentColors;
        iArr[0] = color;
        iArr[1] = color;
    }

    @Override
    public final void registerCallback(ProgressCallback progressCallback) {
        animationCallback = progressCallback;
    }

    @Override
    public final void requestCancelAfterCycle() {
        // When visible, the repeat count is set to 0 so the current cycle ends and the end
        // listener can restart. This assumes startAnimator already created the animator.
        if (drawable.isVisible()) {
            restartPending = true;
            animator.setRepeatCount(0);
        } else {
            cancelAnimator();
        }
    }

    @Override
    public final void startAnimator() {
        if (animator == null) {
            ObjectAnimator duration = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f).setDuration(1800L);
            animator = duration;
            // A null interpolator makes ObjectAnimator use linear timing.
            duration.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the animation repeats until it is cancelled or the
            // repeat count is changed.
            animator.setRepeatCount(-1);
            animator.addListener(new AnimatorEndListener(this));
        }
        // The colors are reset on every start, so a restart begins from the first color.
        resetState();
        animator.start();
    }

    @Override
    public final void unregisterCallback() {
        animationCallback = null;
    }
}
