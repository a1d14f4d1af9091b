/*
 * Maps each accelerometer reading to an orientation code and keeps the last clear one in the
 * orientation field, which starts at -1 for none. The x axis is tested before y. A change is
 * passed to the activity's onProgressChanged only after the first reading, and only while the
 * activity is not destroyed.
 */
package com.fenroto.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.fenroto.xm_live_p2p1.activity.BaseLiveActivity;

/**
 * Turns accelerometer readings into the phone's orientation and tells the camera page when it
 * changes: 0 portrait, 1 landscape (turned left), 2 upside down, 3 reverse landscape. A reading
 * counts only when gravity clearly points along one axis, so a phone lying flat keeps the last
 * orientation.
 */
public final class CommandHandler implements SensorEventListener {
    /**
     * In m/s². Gravity is about 9.8, so a reading above 7 on one axis means the phone is held
     * mostly along that axis.
     */
    private static final float THRESHOLD = 7.0f;

    public final int kind;
    public final BaseLiveActivity activity;
    public int orientation = -1;

    public CommandHandler(int kind, BaseLiveActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int status;
        // Because x is tested first, a tilted reading with x 8 and y 8 counts as landscape (1).
        if (x > THRESHOLD) {
            status = 1;
        } else if (x < -THRESHOLD) {
            status = 3;
        } else if (y > THRESHOLD) {
            status = 0;
        } else if (y < -THRESHOLD) {
            status = 2;
        } else {
            return;
        }
        // Repeated readings of the same orientation send nothing.
        if (status == orientation) {
            return;
        }
        // The first reading only records where the phone is.
        boolean first = orientation == -1;
        orientation = status;
        if (!first && !activity.isDestroyed()) {
            activity.onProgressChanged(status);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
