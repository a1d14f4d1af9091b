/*
 * Animator listener that swaps two text views. At start, showView becomes visible. At end, the
 * owner records targetVisibility and drops its animator reference, hideView becomes invisible, and
 * showView's translation and alpha return to 0 and 1. Either view may be null, and each step that
 * needs it is skipped.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final VisibilityHost owner;
    public final int targetVisibility;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;

    public VisibilityAnimatorListener(VisibilityHost owner, int targetVisibility, TextView hideView, int mode, TextView showView) {
        this.owner = owner;
        this.targetVisibility = targetVisibility;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showView != null) {
            showView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.displayedState = targetVisibility;
        owner.animator = null;
        if (hideView != null) {
            hideView.setVisibility(View.INVISIBLE);
            // In mode 1, hiding also clears the owner's messageView text, but only when hideView
            // is non-null.
            if (mode == 1 && owner.messageView != null) {
                owner.messageView.setText(null);
            }
        }
        if (showView != null) {
            showView.setTranslationY(0f);
            showView.setAlpha(1f);
        }
    }
}
