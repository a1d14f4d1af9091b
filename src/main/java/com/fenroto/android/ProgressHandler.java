/*
 * Drives a ProgressHelper's progress on a looper. Message 1 advances one step and schedules the
 * next tick. Message 2 moves progress into the reported window and starts ticking toward its end.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of a ProgressHelper, keyed by kind (1 the firmware update). Message 1 is a tick: one step
 * more, up to maxProgress, then the next tick after interval ms. Message 2 moves progress into the
 * window the device's last report set (startProgress..endProgress) and ticks on inside it.
 */
public final class ProgressHandler extends Handler {
    public final ProgressHelper helper;
    public final int kind;

    public ProgressHandler(ProgressHelper helper, Looper looper, int kind) {
        super(looper);
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        ProgressHelper helper = this.helper;
        switch (msg.what) {
            case 1:
                if (helper.progress < helper.maxProgress) {
                    helper.setProgress(helper.progress + 1);
                    // step counts how many ticks actually advanced progress.
                    helper.step++;
                }
                // The next tick is scheduled even when progress is at the cap, so ticking goes on
                // and resumes as soon as a later window raises maxProgress.
                sendEmptyMessageDelayed(1, helper.interval);
                return;
            case 2:
                helper.log("window:" + helper.startProgress + "-" + helper.endProgress);
                // Progress only moves forward; for example, at 30 with window 40-60 it jumps to
                // 40.
                if (helper.progress < helper.startProgress) {
                    helper.setProgress(helper.startProgress);
                }
                // The window end becomes the new cap; with progress already at 70 and window
                // 40-60, progress stays at 70 and the cap drops to 60.
                helper.maxProgress = helper.endProgress;
                // Ticks are started only while below the cap. In the 40-60 example, ticking climbs
                // from 40 to 60 one step per interval.
                if (helper.progress < helper.maxProgress) {
                    sendEmptyMessageDelayed(1, helper.interval);
                }
                return;
            default:
                return;
        }
    }
}
