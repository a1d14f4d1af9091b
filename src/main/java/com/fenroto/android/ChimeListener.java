package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.DoorbellChimeActivity;

/** Ties the chime volume bar (LayoutBar) to the doorbell chime screen whose volume it sets. */
public final class ChimeListener implements TouchUpListener {
    public final int kind;
    public final DoorbellChimeActivity activity;

    public ChimeListener(int kind, DoorbellChimeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
