package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.AutoRespondActivityNew;

/** Ends the slide of the auto-respond time panel: a panel that slid out is hidden. */
public final class VisibilityRunnable implements Runnable {
    public final AutoRespondActivityNew activity;
    public final boolean shown;
    public final int kind;

    public VisibilityRunnable(AutoRespondActivityNew activity, boolean shown, int kind) {
        this.activity = activity;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!shown) {
            activity.timeSelectLayout.setVisibility(View.INVISIBLE);
        }
    }
}
