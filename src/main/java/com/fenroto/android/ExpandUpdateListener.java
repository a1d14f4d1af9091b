/*
 * Runs on each frame of a ValueAnimator whose value goes from 0 to 1. It turns that fraction into
 * how far the section is open, sets the section's height and the arrow's rotation from it, and on
 * the last frame ends the animation.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenroto.xm_live_p2p1.activity.DeviceInfoActivity;

/**
 * Animates an info section of the device info screen open (0 to height px) or closed, turning
 * its arrow with it; at the end a closed section is hidden and the screen accepts taps again.
 */
public final class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DeviceInfoActivity activity;
    public final View info;
    public final boolean expanding;
    public final int height;
    public final ImageView icon;

    public ExpandUpdateListener(DeviceInfoActivity activity, View info, boolean expanding, int height, ImageView icon) {
        this.activity = activity;
        this.info = info;
        this.expanding = expanding;
        this.height = height;
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // Closing runs the same fraction backwards: with height 400 at fraction 0.25, the section
        // is 100 px with the arrow at 45 degrees when expanding, and 300 px with the arrow at 135
        // degrees when collapsing.
        float open = expanding ? fraction : 1.0f - fraction;
        ViewGroup.LayoutParams params = info.getLayoutParams();
        params.height = (int) (height * open);
        info.setLayoutParams(params);
        icon.setRotation(180.0f * open);
        // Only the frame at fraction 1 ends the animation: a closed section is then hidden, and
        // firmwareUpdating is cleared in both directions.
        if (fraction >= 1.0f) {
            if (!expanding) {
                info.setVisibility(View.GONE);
            }
            activity.firmwareUpdating = false;
        }
    }
}
