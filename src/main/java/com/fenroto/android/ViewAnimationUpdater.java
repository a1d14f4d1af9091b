/*
 * Applies each frame of a ValueAnimator to one target, with mode choosing the target's type and
 * what the animated value drives. The target must have the type its mode expects or the cast
 * throws. Modes 3, 7, 8 and 9 read an Integer, mode 5 ignores the value and the rest read a Float.
 * Nothing is kept between frames.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.ixnoza.loadingbutton.LoadingButton;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Iterator;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

	public final int mode;
	public final Object target;

	public ViewAnimationUpdater(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		switch (mode) {
			case 0:
				((AnimatorView) target).setFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
				break;
			case 1:
				float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				com.google.android.material.slider.b slider = (com.google.android.material.slider.b) target;
				// Each element of slider.k is cast to SliderLabelDrawable, scaled uniformly by the
				// animated value with pivotY 1.2, given an alpha from AnimationMath.lerp of that
				// value, and redrawn. The slider is then invalidated on the next animation frame.
				Iterator it = slider.k.iterator();
				while (it.hasNext()) {
					SliderLabelDrawable label = (SliderLabelDrawable) it.next();
					label.pivotY = 1.2f;
					label.scaleX = floatValue;
					label.scaleY = floatValue;
					label.labelAlpha = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
					label.invalidateSelf();
				}
				ViewCompat.postInvalidateOnAnimation(slider);
				break;
			case 2:
				float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				AnimatorView animatorView = ((BottomSheetBehavior) target).i;
				// Nothing is applied while i is null.
				if (animatorView != null) {
					animatorView.setInterpolation(floatValue2);
					break;
				}
				break;
			case 3:
				int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
				((CollapsingToolbarLayout) target).setScrimAlpha(intValue);
				break;
			case 4:
				((DropdownPresenter) target).fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
				break;
			case 5:
				((View) target).invalidate();
				break;
			case 6:
				LoadingButton loadingButton = (LoadingButton) target;
				ViewGroup.LayoutParams layoutParams = loadingButton.getLayoutParams();
				// Width moves linearly from y[0] at value 0 to getShrinkSize() at value 1, and
				// height does the same from y[1]. With y[0] at 400, a shrink size of 100 and value
				// 0.5, width is (100 - 400) * 0.5 + 400 = 250.
				layoutParams.width = (int) ((loadingButton.getShrinkSize() - loadingButton.y[0])
					* ((Float) valueAnimator.getAnimatedValue()).floatValue() + loadingButton.y[0]);
				ViewGroup.LayoutParams layoutParams2 = loadingButton.getLayoutParams();
				layoutParams2.height = (int) ((loadingButton.getShrinkSize() - loadingButton.y[1])
						* ((Float) valueAnimator.getAnimatedValue()).floatValue() + loadingButton.y[1]);
				loadingButton.requestLayout();
				break;
			case 7:
				((SmartRefreshLayout) target).K0.v((Integer) valueAnimator.getAnimatedValue(), false);
				break;
			case 8:
				RefreshLayoutAnimator refreshAnimator = (RefreshLayoutAnimator) target;
				SmartRefreshLayout smartRefreshLayout = refreshAnimator.refreshLayout;
				// Applied only when both V0 and F0 are non-null, and with true as the second
				// argument where mode 7 passes false.
				if (smartRefreshLayout.V0 != null && smartRefreshLayout.F0 != null) {
					smartRefreshLayout.K0.v((Integer) valueAnimator.getAnimatedValue(), true);
				}
				break;
			case 9:
				((TabLayout) target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
				break;
			case 10:
				((TextInputLayout) target).S0.n((Float) valueAnimator.getAnimatedValue());
				break;
			// Any mode outside 0 to 10 scales the target TextView uniformly by the animated value.
			default:
				float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				TextView textView = (TextView) target;
				textView.setScaleX(floatValue3);
				textView.setScaleY(floatValue3);
				break;
		}
	}
}
