/*
 * Runs one of several LiveActivity actions chosen by taskId, so a single Runnable type can be
 * posted for each step. Each case reads and changes the activity's fields directly: refreshing
 * layout and icons, showing a toast, closing the timeout dialog, toggling the loading animation,
 * finishing, requesting permissions or placing the guide view. The static LiveActivity.sLastValue
 * is shared by every activity instance and limits the permission request.
 */
package com.fenroto.android;

import android.app.Dialog;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;

public final class LiveActivityTask implements Runnable {

    public final int taskId;
    public final LiveActivity activity;

    @Override
    public final void run() {
        LiveActivity activity = this.activity;
        switch (taskId) {
            case 0:
                int i = LiveActivity.sLastValue;
                activity.updateLayoutForOrientation();
                activity.updateSpeakerIcon();
                AlertOverlay alertOverlay = activity.helper;
                if (alertOverlay != null) {
                    alertOverlay.showAlert();
                    return;
                }
                return;
            case 1:
                if (activity.pendingSn == null) {
                    // The pictures directory path is computed once and cached in pendingSn, then
                    // shown on every later run.
                    activity.pendingSn = FileUtils.getStorageDir(Environment.DIRECTORY_PICTURES, "");
                }
                ToastUtil.show(activity.pendingSn);
                return;
            case 2:
                int i2 = LiveActivity.sLastValue;
                // A destroyed activity is skipped so its dialog is not dismissed after teardown;
                // the activity finishes only if the dialog was still showing.
                if (!activity.isDestroyed()) {
                    Dialog dialog = activity.liveTimeoutDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        activity.liveTimeoutDialog = null;
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                int i3 = activity.recordState;
                // recordState 0 leaves the animation unchanged, 1 passes true and any other value
                // passes false.
                if (i3 != 0) {
                    activity.showLoadingAnimation(i3 == 1);
                }
                activity.updateSpeakIcon();
                return;
            case 4:
                int i4 = LiveActivity.sLastValue;
                activity.finish();
                return;
            case 5:
                int i5 = LiveActivity.sLastValue;
                // the permission request is only attempted once
                if (i5 < 1) {
                    // The counter is static, so the limit holds across activity instances in the
                    // same process.
                    LiveActivity.sLastValue = i5 + 1;
                    // Below API level 33 the storage and audio permissions are requested through
                    // the listener; from 33 on the code goes straight to setupSignTest.
                    if (Build.VERSION.SDK_INT < 33) {
                        CalendarChangeListener calendarChangeListener = new CalendarChangeListener(15, (Object) activity);
                        AppConfig.requestPermissions(activity, calendarChangeListener, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
                    } else {
                        activity.setupSignTest();
                    }
                } else {
                    activity.setupSignTest();
                }
                return;
            case 6:
                int i6 = LiveActivity.sLastValue;
                // The guide view is positioned only in portrait and only while the activity is
                // alive.
                if (!activity.isDestroyed() && !activity.isLandscape) {
                    int[] iArr = new int[2];
                    activity.portraitSoundIcon.getLocationInWindow(iArr);
                    int i7 = iArr[0];
                    View view = activity.layerLayout;
                    // Aligns the layer's right edge with the icon's right edge, 2dp further left:
                    // an icon at x 100 and width 40 with a layer 60 wide gives 80 minus 2dp.
                    view.setX((((float) i7) + activity.portraitSoundIcon.getWidth()) - ((float) activity.layerLayout.getWidth()) - DensityUtils.dp2px(2.0f));
                    View view2 = activity.layerLayout;
                    // Places the layer above the icon, shifted down 13dp so it overlaps the icon's
                    // top.
                    view2.setY(((float) (iArr[1] - view2.getHeight())) + DensityUtils.dp2px(13.0f));
                    activity.layerLayout.setVisibility(0);
                    Logger.debug("showGuideView x:" + activity.layerLayout.getX() + " width:" + activity.layerLayout.getWidth());
                    activity.layerLayout.setVisibility(0);
                    return;
                }
                return;
            default:
                // Any unknown taskId just clears pendingAction.
                activity.pendingAction = 0;
        }
    }

    public LiveActivityTask(LiveActivity liveActivity, int i) {
        this.taskId = i;
        this.activity = liveActivity;
    }
}
