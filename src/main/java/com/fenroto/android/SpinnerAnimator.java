/*
 * Drives a repeating 0-to-1 animation of the ANIMATION_FRACTION property on itself, using one
 * ObjectAnimator that is created on the first start and reused afterwards. Starting and resetting
 * both set started, return state to 1, and paint every segment with the first indicator color
 * composited with the drawable's current alpha. The callback and cycle-cancel hooks do nothing.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Arrays;

public final class SpinnerAnimator extends BaseProgressDrawable {
   public final IndicatorSpec spec;
   public ObjectAnimator animator;
   public float fraction;
   public final FastOutSlowInInterpolator interpolator;
   public static final FloatProperty ANIMATION_FRACTION = new FloatProperty(Float.class, "animationFraction", 7);
   public int state = 1;
   public boolean started;
   
   public SpinnerAnimator(IndicatorSpec indicatorSpec) {
		super(3);
		this.spec = indicatorSpec;
		this.interpolator = new FastOutSlowInInterpolator();
   }

	@Override 
	public final void cancelAnimator() {
		final Animator current = this.animator;
		if (current != null) {
			current.cancel();
		}
	}

	@Override 
	public final void resetState() {
		this.started = true;
		this.state = 1;
		// Only indicatorColors[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
		final int[] indicatorColors = this.spec.indicatorColors;
		final int baseColor = indicatorColors[0];
		final int alpha = this.drawable.getAlpha();
		final int color = ColorUtils.compositeAlpha(baseColor, alpha);
		Arrays.fill(this.segmentColors, color);
	}

	@Override 
	public final void registerCallback(ProgressCallback callback) {
		
	}

	@Override 
	public final void requestCancelAfterCycle() {
		
	}

	@Override 
	public final void startAnimator() {
		// Created once. Each cycle lasts 333 ms, a null interpolator makes the fraction advance
		// linearly, and repeat count -1 loops until cancelAnimator is called.
		if (this.animator == null) {
			ObjectAnimator created = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[] { 0.0F, 1.0F });
			this.animator = created;
			created.setDuration(333L);
			this.animator.setInterpolator(null);
			this.animator.setRepeatCount(-1);
			this.animator.addListener(new IndexedAnimatorListener(7, this));
		}
		this.started = true;
		this.state = 1;
		final int[] indicatorColors = this.spec.indicatorColors;
		final int baseColor = indicatorColors[0];
		final int alpha = this.drawable.getAlpha();
		final int color = ColorUtils.compositeAlpha(baseColor, alpha);
		Arrays.fill(this.segmentColors, color);
		this.animator.start();
	}

	@Override 
	public final void unregisterCallback() {
		
	}
}
