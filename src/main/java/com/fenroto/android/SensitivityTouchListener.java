/*
 * Maps every touch event to a level index, and then to a pir_sen value through the activity's
 * sensitivityThresholds array. Down and move only refresh the labels. Up stores the value, shows
 * loading and calls setPir with whether PIR is currently on.
 */
package com.fenroto.android;

import android.view.MotionEvent;
import android.view.View;

import com.fenroto.xm_live_p2p1.activity.CameraDetectionSensitivity;

/**
 * The sensitivity scale of the detection sensitivity screen: the touched fifth (camera) or
 * quarter (doorbell) of its width picks a level; the marker follows the finger and letting go
 * sends that level's pir_sen over MQTT.
 */
public final class SensitivityTouchListener implements View.OnTouchListener {
    public final CameraDetectionSensitivity activity;

    public SensitivityTouchListener(CameraDetectionSensitivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CameraDetectionSensitivity a = activity;
        int levels = a.hasValidModel ? 5 : 4;
        // The minimum of 1 keeps the division defined before the view has been laid out.
        int width = Math.max(1, view.getWidth());
        // Example with 5 levels on a 500 px view: x = 260 gives 260 * 5 / 500 = 2.
        int level = (int) (event.getX() * levels / width);
        // Clamping keeps touches dragged past either edge on the first or last level. Without it,
        // x equal to the width would give index levels, one past the end.
        level = Math.max(0, Math.min(levels - 1, level));
        int pirSen = a.sensitivityThresholds[level];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                a.updateSensitivityLabels(pirSen);
                return true;
            case MotionEvent.ACTION_UP:
                a.selectedSensitivity = pirSen;
                a.updateSensitivityLabels(pirSen);
                AppManager.showLoading(a);
                boolean pirOn = a.ensureDeviceDigest().getDevice_info().getPIR().getPir_state() == 1;
                ((CameraPresenter) a.presenter).setPir(pirSen, pirOn);
                return true;
            default:
                // Consuming every event, including cancel, keeps the rest of the gesture coming to
                // this listener.
                return true;
        }
    }
}
