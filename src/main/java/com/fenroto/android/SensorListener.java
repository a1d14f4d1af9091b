/*
 * Forwards each reading and each accuracy change to whatever listener the shared holder names at
 * that moment.
 */
package com.fenroto.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * The listener registered for the accelerometer: hands every reading to the holder's current
 * listener once the page has set one other than this.
 */
public final class SensorListener implements SensorEventListener {
    public final SensorHolder holder;

    public SensorListener(SensorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorEventListener target = holder.listener;
        // Skipping itself prevents endless recursion while the holder still points at this
        // listener. A null target drops the event.
        if (target != null && target != this) {
            target.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        SensorEventListener target = holder.listener;
        if (target != null && target != this) {
            target.onAccuracyChanged(sensor, accuracy);
        }
    }
}
