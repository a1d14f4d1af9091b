/*
 * One click listener for many views on the live screen. kind, fixed at construction, picks the
 * action run against the activity: hiding P2P info, leaving or retrying after a play failure,
 * going back, forwarding the click, counting taps or opening camera settings.
 */
package com.fenroto.android;

import android.content.Intent;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.SettingCameraActivity;

public final class LiveClickListener implements View.OnClickListener {

    public final int kind;
    public final LiveActivity activity;

    public LiveClickListener(LiveActivity liveActivity, int i) {
        this.kind = i;
        this.activity = liveActivity;
    }

    @Override
    public final void onClick(View view) {
        LiveActivity liveActivity = this.activity;
        switch (kind) {
            case 0:
                liveActivity.p2pInfoText.setVisibility(View.GONE);
                AnimationFactory.showP2pInfo = false;
                return;
            case 1:
                liveActivity.playFailDialog.dismiss();
                liveActivity.finish();
                liveActivity.playFailDialog = null;
                return;
            case 2:
                ((CameraPresenter) liveActivity.presenter).closeConnection(0);
                liveActivity.restartLive();
                liveActivity.playFailDialog.dismiss();
                liveActivity.playFailDialog = null;
                return;
            case 3:
                liveActivity.onBackPressed();
                return;
            case 4:
                liveActivity.onClick(view);
                return;
            case 5:
                // Each click adds to pendingAction and posts a kind-7 task one second later. Once
                // the count reaches 3, the P2P info flag is set and the info refreshed.
                liveActivity.pendingAction++;
                liveActivity.titleBar.postDelayed(new LiveActivityTask(liveActivity, 7), 1000L);
                if (liveActivity.pendingAction >= 3) {
                    AnimationFactory.showP2pInfo = true;
                    liveActivity.updateP2pInfo();
                    return;
                }
                return;
            default:
                // Every kind from 6 up lands here. With no device digest the click does nothing;
                // otherwise settings open for the device serial with request code 1.
                if (liveActivity.deviceDigest != null) {
                    Intent intent = new Intent(liveActivity, SettingCameraActivity.class);
                    intent.putExtra("key_camera_sn", liveActivity.deviceDigest.getDevice_sn());
                    liveActivity.startActivityForResult(intent, 1);
                    return;
                }
                return;
        }
    }
}
