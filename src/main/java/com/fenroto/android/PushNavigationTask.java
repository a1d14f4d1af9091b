/*
 * Runs once the main screen is up and routes a tapped notification. Any pushActivity other than 1
 * selects tab 1, on the activity and on its tab controller when there is one. Activity 1 looks up
 * the camera by serial: a known camera opens LiveActivity directly; an unknown one is parked in
 * static fields on AnimationFactory.
 */
package com.fenroto.android;

import android.content.Intent;

import com.fenroto.android.activity.MainActivity;
import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xmapi.bean.DeviceDigest;

/**
 * Opens what a tapped push notification points at, once the main screen is up. Activity 1 opens
 * the camera's live view; any other value shows the event tab. A camera that is not in the device
 * list yet is opened by the device list once it has loaded.
 */
public final class PushNavigationTask implements Runnable {
    public final MainActivity activity;
    public final String sn;
    public final int pushActivity;
    public final int push;

    public PushNavigationTask(MainActivity activity, String sn, int pushActivity, int push) {
        this.activity = activity;
        this.sn = sn;
        this.pushActivity = pushActivity;
        this.push = push;
    }

    @Override
    public final void run() {
        // The task may run after the screen has started closing; starting anything then is
        // skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Every value other than 1, including 0, takes the event-tab path.
        if (pushActivity != 1) {
            activity.switchTab(1);
            // The controller may not exist yet, so only the activity's own switch is guaranteed.
            if (activity.tabController != null) {
                activity.tabController.select(1);
            }
            return;
        }
        DeviceDigest digest = DeviceManager2.getInstance().findDigestBySn(sn);
        if (digest == null) {
            // Only one pending camera is held, so a second unknown camera before the list loads
            // replaces the first serial.
            AnimationFactory.pendingCameraSn = sn;
            AnimationFactory.pendingOpenLive = true;
            return;
        }
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra("key_camera_sn", sn);
        intent.putExtra("position", 4);
        intent.putExtra("type", true);
        activity.startActivity(intent);
    }
}
