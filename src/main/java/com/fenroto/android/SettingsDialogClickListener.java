/*
 * Handles taps on rows of the audio settings' bottom dialogs. Each tap first closes the activity's
 * dialog, if there is one; the night vision rows then ask the presenter to change the state.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.xm_live_p2p1.activity.CameraAudioSettingsActivity;

/**
 * Rows of the audio settings' bottom dialogs: 0 a recording quality, 1 and 4 cancel, 2 night
 * vision off (vision_state 0), 3 night vision auto (vision_state 1). Every row closes the dialog.
 */
public final class SettingsDialogClickListener implements View.OnClickListener {
    public final CameraAudioSettingsActivity activity;
    public final int kind;

    public SettingsDialogClickListener(CameraAudioSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // Only these two kinds send a request, and the loading indicator goes up first. The
        // presenter is cast to CameraPresenter, so it must be one.
        if (kind == 2 || kind == 3) {
            AppManager.showLoading(activity);
            ((CameraPresenter) activity.presenter).setVisionState(kind == 2 ? 0 : 1);
        }
    }
}
