package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.AutoRespondActivity;

/**
 * Ends the slide of the (old) auto-respond time panel: toggling is allowed again, and a panel
 * that slid out is hidden.
 */
public final class PanelAnimationRunnable implements Runnable {
    public final AutoRespondActivity activity;
    public final boolean shown;
    public final int kind;

    public PanelAnimationRunnable(AutoRespondActivity activity, boolean shown, int kind) {
        this.activity = activity;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.panelAnimating = false;
        if (!shown) {
            activity.timeSelectLayout.setVisibility(View.INVISIBLE);
        }
    }
}
