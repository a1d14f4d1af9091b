/*
 * Marks a LoadingButtonDrawer as running on animator start and as not running on end. The target
 * must be a LoadingButtonDrawer, or the casts throw.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Follows an animator's start and end for its target; kind 9: the LoadingButton's result
 * animation (running while it plays, the button redrawn when it ends).
 */
public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ((LoadingButtonDrawer) target).running = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        LoadingButtonDrawer drawer = (LoadingButtonDrawer) target;
        drawer.running = false;
        // Invalidated after running is cleared, so the redraw shows the finished state.
        drawer.button.invalidate();
    }
}
