/*
 * Drives one frame of an expand or collapse animation for a dropdown list of addresses. On each
 * frame it turns the arrow icon, scales the list's height, fades the container's background and,
 * on the last collapse frame, hides the container. Mode 0 works on an InviteDeviceSelectActivity
 * with a light grey background, and any other mode works on a LoginActivity with a white one. The
 * activity passed in must match the mode, or the cast fails.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.fenroto.base_mvp.activity.BaseActivity;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;
import com.fenroto.xm_share.InviteDeviceSelectActivity;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean expanded;
    public final int height;
    public final BaseActivity activity;
    public final int mode;

    public ExpandAnimationListener(BaseActivity activity, boolean expanded, int height, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.expanded = expanded;
        this.height = height;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            default: {
                float fraction = animation.getAnimatedFraction();
                boolean expanding = this.expanded;
                // Expanding turns the arrow from 0 to 180 degrees, and collapsing turns it from
                // 180 to 360, so it keeps spinning the same way; at fraction 0.5 that gives 90 or
                // 270.
                float rotation = expanding ? 180.0f * fraction : 180.0f + (180.0f * fraction);
                LoginActivity activity = (LoginActivity) this.activity;
                activity.emailListIcon.setRotation(rotation);
                ViewGroup.LayoutParams params = activity.accountRecyclerView.getLayoutParams();
                int fullHeight = this.height;
                // With fullHeight 400 and fraction 0.25, expanding sets 100 and collapsing sets
                // 300; the int cast truncates any fraction of a pixel.
                params.height = expanding ? (int) (fullHeight * fraction) : (int) (fullHeight * (1.0f - fraction));
                activity.accountRecyclerView.setLayoutParams(params);
                // The container is hidden only on the frame where the fraction is exactly 1.0, and
                // INVISIBLE keeps its space in the layout.
                if (!expanding && fraction == 1.0f) {
                    activity.accountListLayout.setVisibility(View.INVISIBLE);
                }
                // Alpha follows the fraction from 0 to 255, or the reverse; at fraction 0.5 it is
                // 127, because 127.5 is truncated.
                activity.accountListLayout.setBackgroundColor(Color.argb((int) (expanding ? 255.0f * fraction : 255.0f * (1.0f - fraction)), 255, 255, 255));
                return;
            }
            case 0: {
                float fraction = animation.getAnimatedFraction();
                boolean expanding = this.expanded;
                float rotation = expanding ? 180.0f * fraction : 180.0f + (180.0f * fraction);
                InviteDeviceSelectActivity activity = (InviteDeviceSelectActivity) this.activity;
                activity.ivEmailList.setRotation(rotation);
                ViewGroup.LayoutParams params = activity.rvEmails.getLayoutParams();
                int fullHeight = this.height;
                params.height = expanding ? (int) (fullHeight * fraction) : (int) (fullHeight * (1.0f - fraction));
                activity.rvEmails.setLayoutParams(params);
                if (!expanding && fraction == 1.0f) {
                    activity.layoutEmails.setVisibility(View.INVISIBLE);
                }
                // Uses the same alpha ramp as the other branch, over a 249 grey instead of white.
                activity.layoutEmails.setBackgroundColor(Color.argb((int) (expanding ? 255.0f * fraction : 255.0f * (1.0f - fraction)), 249, 249, 249));
                return;
            }
        }
    }
}
