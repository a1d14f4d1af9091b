/*
 * Advances a SpinnerAnimator's colour index each time the animation repeats; other kinds do
 * nothing.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener keyed by kind: 7 moves a SpinnerAnimator on to its next colour at each repeat.
 */
public final class IndexedAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public IndexedAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 7:
                SpinnerAnimator animator = (SpinnerAnimator) target;
                // Wraps around the colour list: with 4 colours, state 3 becomes 0. At least one
                // colour is needed, or the modulo divides by zero.
                animator.state = (animator.state + 1) % animator.spec.indicatorColors.length;
                animator.started = true;
                return;
            default:
                return;
        }
    }
}
