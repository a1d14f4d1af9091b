/*
 * Reacts to user changes of a rotate switch by showing the loading dialog and passing the chosen
 * mode to the page's CameraPresenter.
 */
package com.fenroto.android;

import android.widget.CompoundButton;

import com.fenroto.xm_live_p2p1.activity.BaseLiveActivity;

/**
 * The "rotate 180°" switch of the video settings (0) and of the live screen (1). Changes made
 * from code are ignored: the pages set the tag only after they have set the switch. A change by
 * the user sends mirror mode 3 (checked) or 0 over MQTT; the page toggles its copy when the
 * result comes back.
 */
public final class MirrorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final BaseLiveActivity activity;
    public final int kind;

    public MirrorSwitchListener(BaseLiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A null tag marks a change made while the page was still setting the switch up.
        if (button.getTag() == null) {
            return;
        }
        // The page's presenter must be a CameraPresenter, or the cast on the next line throws.
        AppManager.showLoading(activity);
        ((CameraPresenter) activity.presenter).setPropertyList(isChecked ? 3 : 0);
    }
}
