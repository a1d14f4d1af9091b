/*
 * Listens for animator ends and, for kind 14, clears the tracker's running animator; other kinds
 * do nothing.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener by kind; kind 14 watches the animators of an AnimatorTracker and forgets the
 * running one when it ends.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 14: {
                AnimatorTracker tracker = (AnimatorTracker) this.target;
                // Identity check: if a newer animator started before this one ended, the newer one
                // stays recorded.
                if (tracker.runningAnimator == animator) {
                    tracker.runningAnimator = null;
                }
                return;
            }
            default:
                return;
        }
    }
}
