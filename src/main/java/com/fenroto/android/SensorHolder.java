/*
 * Plain mutable holder shared between the registered SensorListener and the page, so the page can
 * change which listener receives readings without registering again.
 */
package com.fenroto.android;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The accelerometer registration of a camera page: the sensor manager, the listener that gets
 * the readings (first the registered SensorListener, then the page's command handler) and the
 * sensor delay mode it was registered with.
 */
public final class SensorHolder {
    public int mode;
    public SensorManager manager;
    public SensorEventListener listener;
}
