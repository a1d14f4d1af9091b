/*
 * The hash helpers chain values by multiplying the accumulator by 31 and adding, and the
 * main-thread Handler is created lazily, once.
 */
package com.fenroto.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers of the image loader: hash codes, null-safe equality, size checks and the main handler.
 */
public final class HexChars {
    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    private static volatile Handler mainHandler;

    public static int hashInt(int value, int accumulator) {
        // For example, accumulator 17 and value 5 give 17 * 31 + 5 = 532; overflow wraps, as int
        // arithmetic does.
        return accumulator * 31 + value;
    }

    public static int hashObject(int accumulator, Object object) {
        // A null object counts as hash 0.
        return hashInt(object == null ? 0 : object.hashCode(), accumulator);
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls are equal; a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return objectsEqual(a, b);
    }

    /** True for a positive size or the original-size marker (Integer.MIN_VALUE). */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        // Zero and negative sizes fail, except Integer.MIN_VALUE.
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }

    public static Handler getMainHandler() {
        // Double-checked locking: the volatile field makes a handler created under the class lock
        // visible to other threads, so only one is ever created.
        if (mainHandler == null) {
            synchronized (HexChars.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
