/*
 * Static wrappers over android.util.Log. All four levels share one tag, and every level skips a
 * null message.
 */
package com.xm.ble.utils;

import android.util.Log;

/**
 * Logcat output of the BLE layer, printed only while isPrint is set.
 */
public final class BleLog {

    /**
     * Public and writable, so any caller can silence every method here at run time. It starts
     * true.
     */
    public static boolean isPrint = true;
    private static final String TAG = "XM-Ble";

    private BleLog() {
    }

    public static void d(String msg) {
        if (isPrint && msg != null) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (isPrint && msg != null) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (isPrint && msg != null) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isPrint && msg != null) Log.e(TAG, msg);
    }
}
