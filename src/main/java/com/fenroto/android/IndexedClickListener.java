/*
 * Toggles the tapped weekday in the activity's dayChecked array and restyles its chip to match.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.R;
import com.fenroto.xm_live_p2p1.activity.AutoRespondActivityNew;

/** Weekday chips of the auto-respond screen (kind 1): a tap turns the day on or off. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final AutoRespondActivityNew activity;

    public IndexedClickListener(int kind, AutoRespondActivityNew activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < activity.dayViews.length; i++) {
            // Finds the tapped chip by identity; dayViews and dayChecked share indexes, and a view
            // not in the array is ignored.
            if (activity.dayViews[i] == view) {
                boolean on = !activity.dayChecked[i];
                activity.dayChecked[i] = on;
                activity.dayViews[i].setBackgroundResource(on ? R.drawable.bg_shape_round_theme : R.drawable.bg_shape_round_tr);
                // -1 is opaque white as an ARGB int; unchecked days go back to R.color.c_666.
                activity.dayViews[i].setTextColor(on ? -1 : activity.getResources().getColor(R.color.c_666));
                return;
            }
        }
    }
}
