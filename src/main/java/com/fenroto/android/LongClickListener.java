/*
 * Each long press switches the live screen's brightness panel between VISIBLE and GONE.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

/** Long press on the spotlight icon of the live screen: opens or closes the brightness bar. */
public final class LongClickListener implements View.OnLongClickListener {
    public final LiveActivity activity;

    public LongClickListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        View panel = activity.ledBrightnessLayout;
        // Returning false while the panel does not exist leaves the long press unconsumed, so
        // other handling can still run.
        if (panel == null) {
            return false;
        }
        // GONE rather than INVISIBLE, so the hidden panel takes up no layout space.
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }
}
