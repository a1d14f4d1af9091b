/*
 * Handles the live-timeout dialog result. It dismisses the dialog and drops its reference; action
 * 0 then posts LiveActivityTask mode 4 after 500 ms, and any other action calls the presenter's
 * scheduleReset.
 */
package com.fenroto.android;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

public final class LiveResultCallback implements DialogResultCallback {
    public final LiveActivity activity;

    public LiveResultCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int action) {
        LiveActivity activity = this.activity;
        activity.liveTimeoutDialog.dismiss();
        activity.liveTimeoutDialog = null;
        if (action == 0) {
            activity.titleBar.postDelayed(new LiveActivityTask(activity, 4), 500L);
        } else {
            BaseCameraPlayer presenter = (BaseCameraPlayer) activity.presenter;
            presenter.scheduleReset();
        }
    }
}
