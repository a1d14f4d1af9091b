/*
 * An animator listener that writes each animated value into one of two ring view types, picked by
 * kind, and asks the view to redraw.
 */
package com.fenroto.android;

import android.animation.ValueAnimator;

/**
 * Counts a ring view up to its value as the animator runs: 0 the battery ring of the live
 * screens (com.fenroto.xm_live_p2p1.view.CirclePercentView, percent), 1 the ring of the app
 * (com.fenroto.linaction.widget.CirclePercentView, percent and the number shown).
 */
public final class PercentAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object view;
    public final float target;
    public final int kind;

    public PercentAnimatorListener(Object view, float target, int kind) {
        this.view = view;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must hand out Float values. The cast truncates, so 42.7 shows as 42.
        int value = (int) (float) animation.getAnimatedValue();
        if (kind == 0) {
            com.fenroto.xm_live_p2p1.view.CirclePercentView ring = (com.fenroto.xm_live_p2p1.view.CirclePercentView) view;
            ring.percent = value;
            ring.invalidate();
        } else {
            com.fenroto.linaction.widget.CirclePercentView ring = (com.fenroto.linaction.widget.CirclePercentView) view;
            ring.percent = value;
            // For the app's ring, the shown number follows the same truncated value as the arc.
            ring.displayValue = value;
            ring.invalidate();
        }
    }
}
