/*
 * Listens to one of two seek bars on CustomRecordActivity, picked by mode: 0 drives clip length,
 * and any other value drives the retrigger interval. Dragging stores the value on the activity and
 * slides its label along the bar. Releasing shows a loading indicator and saves both values with
 * cameraSn through the activity's presenter. The two listeners share the activity's lazily
 * computed scale fields.
 */
package com.fenroto.android;

import android.widget.SeekBar;

import com.fenroto.xm_live_p2p1.activity.CustomRecordActivity;

public final class RecordSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final CustomRecordActivity activity;

    public RecordSeekListener(CustomRecordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void onClipLengthTrackingStarted(SeekBar seekBar) {}

    private final void onIntervalTrackingStarted(SeekBar seekBar) {}

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:

                return;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                CustomRecordActivity customRecordActivity = this.activity;
                // These are computed on the first progress event from either bar, while
                // clipLengthScale is still 0: a 20 dp offset, and the screen width minus 100 dp as
                // track width.
                if (customRecordActivity.clipLengthScale == 0.0f) {
                    customRecordActivity.intervalScale = DensityUtils.dp2px(20.0f);
                    customRecordActivity.clipLengthScale = DensityUtils.getScreenWidth(customRecordActivity) - DensityUtils.dp2px(100.0f);
                }
                customRecordActivity.clipLength = i;
                customRecordActivity.clipLengthText.setText(i + "");
                // Label x = offset + (progress − 10) × width / 50, so progress 10 sits at the
                // offset. With a width of 1000 px, progress 35 lands 500 px right of it.
                customRecordActivity.clipLengthText.setX(customRecordActivity.intervalScale + ((((float) i) - 10.0f) * (customRecordActivity.clipLengthScale / 50.0f)));
                return;
            default:
                CustomRecordActivity customRecordActivity2 = this.activity;
                if (customRecordActivity2.clipLengthScale == 0.0f) {
                    customRecordActivity2.intervalScale = DensityUtils.dp2px(20.0f);
                    customRecordActivity2.clipLengthScale = DensityUtils.getScreenWidth(customRecordActivity2) - DensityUtils.dp2px(100.0f);
                }
                customRecordActivity2.retriggerInterval = i;

                customRecordActivity2.intervalText.setText(i + "");
                // Interval label x = offset + progress × width / 60; a width of 600 px and
                // progress 30 give 300 px past the offset.
                customRecordActivity2.intervalText.setX(customRecordActivity2.intervalScale + (((float) i) * (customRecordActivity2.clipLengthScale / 60.0f)));
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                CustomRecordActivity customRecordActivity = this.activity;
                // Either bar saves both values together, so releasing one also resends the other's
                // current value.
                AppManager.showLoading(customRecordActivity);
                ((HttpPresenter) customRecordActivity.presenter).saveRecordSettings(customRecordActivity.clipLength, customRecordActivity.retriggerInterval, customRecordActivity.cameraSn);
                return;
            default:
                CustomRecordActivity customRecordActivity2 = this.activity;
                AppManager.showLoading(customRecordActivity2);
                ((HttpPresenter) customRecordActivity2.presenter).saveRecordSettings(customRecordActivity2.clipLength, customRecordActivity2.retriggerInterval, customRecordActivity2.cameraSn);
                return;
        }
    }
}
