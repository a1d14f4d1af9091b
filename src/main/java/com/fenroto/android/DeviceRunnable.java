/*
 * Each instance carries a kind, and the types of its target and payload depend on that kind. run
 * casts them back and acts on them with no checks, so a kind paired with the wrong argument types
 * throws ClassCastException. The rate constructor fixes kind 3 and keeps the rate text as the
 * payload. Kinds 2 and 3 reach the player page through host().
 */
package com.fenroto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fenroto.xm_add_device.activity.AddDeviceActivity;
import com.fenroto.xm_add_device.page_view.StepView3BleSearch;
import com.fenroto.xm_login_adorcam.activity.RegisterActivity;
import com.fenroto.xm_live_p2p1.entity.P2PData;
import com.google.firebase.messaging.MessagingAnalytics;
import com.xm.ble.bean.BleData;

/**
 * Runnable keyed by kind that brings a result to the main thread:
 * 0 ends add-device after the binding was cancelled (closes the dialog and the screen);
 * 1 shows the error code of a Bluetooth command; 2 how far into the clip a playback frame is, for the player's page;
 * 4 the video quality answer for the player's page; 11 logs that a notification was opened;
 * 17 stops the shaking of the agreement row; 19 marks the chosen Bluetooth device as connecting
 * and connects to it; with a rate, the stream's data rate for the player's page.
 */
public final class DeviceRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final double rate;

    public DeviceRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.rate = 0.0;
    }

    /** The data rate of the stream DataTask counts, with its text for display. */
    public DeviceRunnable(DataTask task, double rate, String rateText) {
        this.kind = 3;
        this.target = task;
        this.payload = rateText;
        this.rate = rate;
    }

    /**
     * Follows target as a DataTask to its payload as a CameraPresenter, then to that presenter's
     * host; only valid for kinds 2 and 3, whose target is a DataTask.
     */
    private PlayerHost host() {
        return (PlayerHost) ((CameraPresenter) ((DataTask) this.target).payload).host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Dialog) this.payload).dismiss();
                ((Activity) this.target).finish();
                return;
            case 1:
                ToastUtil.showText("Error: " + ((BleData) this.payload).getCode());
                return;
            // Example: a frame stamped 125000 with lastRecordTime 120000 reports 5000, in whatever
            // unit the timestamps use.
            case 2:
                // Time into the clip: from the clip's first frame, which DataTask keeps.
                host().onPlayProgress(((VideoFrame) this.payload).timestamp
                        - ((CameraPresenter) ((DataTask) this.target).payload).lastRecordTime);
                return;
            case 3:
                // The player gets the formatted text held as payload.
                host().setSignalBit((String) this.payload);
                return;
            // The quality change counts as successful only when errno is exactly 0.
            case 4:
                ((PlayerHost) ((StreamListener2) this.target).presenter.host).onVideoQualityResult(((P2PData) this.payload).errno == 0);
                return;
            case 11:
                MessagingAnalytics.logNotificationOpen(((Intent) this.payload).getExtras());
                return;
            case 17:
                ((Animation) this.payload).cancel();
                // The row may shake again on the next refused tap.
                ((RegisterActivity) this.target).agreementLayout.setTag(null);
                return;
            case 19: {
                // The adapter's host must be the Bluetooth search page, and the payload is the
                // row's icon, which starts spinning before connectSelectedDevice is called with 0.
                StepView3BleSearch stepView = (StepView3BleSearch) ((MultiTypeAdapter) this.target).host;
                ((ImageView) this.payload).startAnimation(AnimationFactory.createRotate());
                StepView3BleSearch.connectSelectedDevice(stepView, 0);
                return;
            }
            // Any kind not listed is ignored.
            default:
                return;
        }
    }
}
