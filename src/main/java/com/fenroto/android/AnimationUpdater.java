/*
 * Drives a TopSnackbar's slide animation by copying each integer frame of a ValueAnimator into the
 * translationY of the owner's view. The kind chosen at construction picks a switch branch, and
 * every branch, the default included, does the same cast and setTranslationY.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final TopSnackbar owner;

  public AnimationUpdater(TopSnackbar b, int k) {
    this.kind = k;
    owner = b;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    switch (kind) {
      case 0:
        // The animator must produce Integer values; an animator built with floats makes this cast
        // throw ClassCastException.
        int translationBack = (Integer) animation.getAnimatedValue();
        owner.view.setTranslationY(translationBack);
        return;
      case 1:
        int translationIn = (Integer) animation.getAnimatedValue();
        owner.view.setTranslationY(translationIn);
        return;
      case 2:
        int translationUp = (Integer) animation.getAnimatedValue();
        owner.view.setTranslationY(translationUp);
        return;
      default:
        int translationY = (Integer) animation.getAnimatedValue();
        owner.view.setTranslationY(translationY);
        return;
    }
  }

  public AnimationUpdater(TopSnackbar b, int unused, int k) {
    this.kind = k;
    owner = b;
  }
}
