/*
 * Animator update listener that passes each frame's animated fraction, together with the from and
 * to views, to the owner's updateFraction.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.view.View;

// 实现了动画的更新监听，也就是Fraction变化时候的监听
public final class ViewFractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FractionListener updateOwner;
    public final View mTo;
    public final View mFrom;

    public ViewFractionUpdater(FractionListener updateOwner, View mFrom, View mTo) {
        this.updateOwner = updateOwner;
        this.mTo = mTo;
        this.mFrom = mFrom;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator updatedAnimation) {
        // getAnimatedFraction returns progress after the animator's interpolator is applied, not
        // the raw share of elapsed time.
        final float fraction = updatedAnimation.getAnimatedFraction();
        updateOwner.updateFraction(mFrom, mTo, fraction);
    }
}
