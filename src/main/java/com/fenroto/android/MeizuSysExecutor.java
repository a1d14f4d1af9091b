/*
 * Probes the platform by reflection once, in static initialisers, and keeps each result for later
 * calls. Each probe catches its own lookup failure, so a missing member leaves null or 0 instead
 * of making class loading fail.
 */
package com.fenroto.android;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What Flyme (Meizu) offers for dark status-bar icons, looked up once: the activity method that
 * turns them on, the view flag for a light status bar, and the window attribute of the status-bar
 * colour. Each is null (or 0) where the system lacks it.
 */
public final class MeizuSysExecutor {
    public static final Method darkModeMethod = findDarkModeMethod();
    public static final int darkFlag = findDarkFlag();
    public static final Field darkFlagField = findDarkFlagField();

    private static Method findDarkModeMethod() {
        try {
            // Looked up as a public method of the Activity class itself, so it is found only where
            // the system's Activity declares it.
            return Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static int findDarkFlag() {
        try {
            // getInt(null) reads a static field. Where the field is missing the flag stays 0,
            // which sets no bits when ORed into the view's flags.
            return View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    private static Field findDarkFlagField() {
        try {
            // Only the Field is kept, because the value belongs to each window's own LayoutParams
            // and is read or written per instance.
            return WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
