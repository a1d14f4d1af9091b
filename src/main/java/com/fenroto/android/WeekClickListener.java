/*
 * Flips one weekday on tap. The tapped view is looked up in the activity's weekViews, its flag in
 * weekStates is inverted, and the chip's background and text colour are redrawn to match the new
 * state.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivity;

/** Weekday chips of the (old) auto-respond screen (kind 0): a tap turns the day on or off. */
public final class WeekClickListener implements View.OnClickListener {
    public final int kind;
    public final AutoRespondActivity activity;

    public WeekClickListener(int kind, AutoRespondActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // weekViews and weekStates share indexes, so the loop position picks the tapped chip's
        // flag; a view not in the array changes nothing.
        for (int i = 0; i < activity.weekViews.length; i++) {
            if (activity.weekViews[i] == view) {
                boolean on = !activity.weekStates[i];
                activity.weekStates[i] = on;
                activity.weekViews[i].setBackgroundResource(on ? R.drawable.bg_shape_round_theme : R.drawable.bg_shape_round_tr);
                activity.weekViews[i].setTextColor(on ? -1 : activity.getResources().getColor(R.color.c_666));
                return;
            }
        }
    }
}
