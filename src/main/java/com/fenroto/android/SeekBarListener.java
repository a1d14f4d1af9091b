/*
 * The bars start at 0, so progress 0 sends brightness 20 and progress 80 sends 100. Only kind 3
 * follows the drag live through updateBrightness; kind 1 updates nothing until the bar is
 * released.
 */
package com.fenroto.android;

import android.widget.SeekBar;

import com.fenroto.xm_live_p2p1.activity.LiveActivity;
import com.fenroto.xm_live_p2p1.activity.SpotlightSettingActivity;

/**
 * Spotlight brightness bars: 1 the bar of the live screen, 3 the bar of the spotlight settings.
 * Both hold brightness minus 20; letting go sends the brightness (progress + 20) over MQTT and
 * shows the loading dialog until the result comes back.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public SeekBarListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so progress set from code also updates the settings page.
        if (kind == 3) {
            ((SpotlightSettingActivity) target).updateBrightness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int brightness = seekBar.getProgress() + 20;
        if (kind == 1) {
            LiveActivity activity = (LiveActivity) target;
            activity.brightnessChanging = true;
            // The loading dialog is shown before the request goes out. Kinds other than 1 and 3 do
            // nothing on release.
            AppManager.showLoading(activity);
            ((CameraPresenter) activity.presenter).setSpotlightBrightness(brightness);
        } else if (kind == 3) {
            SpotlightSettingActivity activity = (SpotlightSettingActivity) target;
            AppManager.showLoading(activity);
            ((CameraPresenter) activity.presenter).setSpotlightBrightness(brightness);
        }
    }
}
