/*
 * One animator listener used in three modes: 0 and 1 act on a SmartRefreshLayout when the
 * animation ends, and 2 shows or hides a plain view. The View constructor always sets mode 2,
 * while the layout constructor takes the mode as given.
 */
package com.fenroto.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public final class RefreshAnimatorListener extends AnimatorListenerAdapter {
    public final boolean enabled;
    public final View target;
    public final int mode;

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Runs for a null animator or any non-zero duration; the end of a zero-duration
                // animation is ignored.
                if (animator == null || animator.getDuration() != 0) {
                    ((SmartRefreshLayout) target).setStateDirectLoading(enabled);
                    return;
                }
                return;
            case 1:
                if (animator == null || animator.getDuration() != 0) {
                    SmartRefreshLayout sml = (SmartRefreshLayout) target;
                    // Stamps the current time on the layout, then switches it to the Refreshing
                    // state.
                    sml.N0 = System.currentTimeMillis();
                    sml.q(RefreshStatus.Refreshing);
                    RefreshListener refreshListener = sml.n0;
                    if (refreshListener != null) {
                        // With a listener, onRefresh runs only when enabled; with none, l(3000,
                        // true, Boolean.FALSE) is called instead.
                        if (enabled) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        sml.l(3000, true, Boolean.FALSE);
                    }
                    RefreshIndicator refreshKernel = sml.F0;
                    if (refreshKernel != null) {
                        float f = sml.A0;
                        // An A0 under 10 is multiplied by u0, otherwise it is taken as is: A0 2.5
                        // with u0 100 gives 250, and A0 300 gives 300.
                        int sp = (int) (f < 10.0f ? f * sml.u0 : f);
                        int sph = sml.u0;
                        ((SimpleComponent) refreshKernel).g(sml, sph, sp);
                    }
                }
                return;
            default:
                // Mode 2 pairs with onAnimationStart: enabled shows the view when the animation
                // begins, and disabled hides it (INVISIBLE) when it ends.
                if (!enabled) {
                    ((View) target).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (mode == 2) {
            if(enabled) {
                target.setVisibility(View.VISIBLE);
            }
        }
        else {
            super.onAnimationStart(animator);
        }
    }


    public RefreshAnimatorListener(SmartRefreshLayout smart, boolean enabled, int mode) {
        this.mode = mode;
        this.target = smart;
        this.enabled = enabled;
    }

    public RefreshAnimatorListener(final View v, final boolean enabled) {
        super();
        mode = 2;
        this.enabled = enabled;
        target = v;
    }
}
