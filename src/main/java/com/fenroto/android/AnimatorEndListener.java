/*
 * Drives the colour cycle and the end handling of an indeterminate bar drawable. Each repeat moves
 * both segments to the next indicator colour, and the end acts only when restartPending is set.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Cycles the colour of a LinearIndeterminateDrawable at each repeat and, when an end was
 * requested, stops it after the cycle and tells the callback.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateDrawable target;

    public AnimatorEndListener(LinearIndeterminateDrawable target) {
        this.target = target;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        LinearIndeterminateDrawable target = this.target;
        // Wraps around the colour list; for example, with 3 colours index 2 goes to 0.
        target.segmentIndex = (target.segmentIndex + 1) % target.spec.indicatorColors.length;
        // The colour is composited with the drawable's current alpha, and both segments get the
        // same value.
        int color = ColorUtils.compositeAlpha(target.spec.indicatorColors[target.segmentIndex], target.drawable.getAlpha());
        target.segmentColors[0] = color;
        target.segmentColors[1] = color;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LinearIndeterminateDrawable target = this.target;
        if (target.restartPending) {
            // -1 is ValueAnimator.INFINITE; the flag is cleared so this branch runs once per
            // request.
            target.animator.setRepeatCount(-1);
            target.restartPending = false;
            if (target.animationCallback != null) {
                target.animationCallback.onAnimationEnd(target.drawable);
            }
        }
    }
}
