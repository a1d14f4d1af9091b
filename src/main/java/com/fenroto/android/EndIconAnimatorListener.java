/*
 * Animator listener that changes end icon visibility on a TextWatcherHolder's layout; the mode
 * given at construction decides whether the start or the end callback acts.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the end icon when the animation starts (mode 0) or hides it when the animation ends (mode 1).
 */
public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Only 0 and 1 have effects; other values send both callbacks to the adapter's empty defaults.
     */
    public final int mode;
    public final TextWatcherHolder owner;

    public EndIconAnimatorListener(TextWatcherHolder holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hiding waits for the end, so the icon stays visible for the whole animation, e.g. while
        // it fades out.
        switch (this.mode) {
            case 1:
                this.owner.layout.setEndIconVisible(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Showing at the start likewise keeps the icon visible throughout the animation.
        switch (this.mode) {
            case 0:
                this.owner.layout.setEndIconVisible(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
