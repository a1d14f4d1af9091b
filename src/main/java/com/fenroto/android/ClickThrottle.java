/*
 * Static helpers: one shared timestamp throttles clicks across the app, and two formatters render
 * times with the device locale.
 */
package com.fenroto.android;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Guards against double taps (a click within the interval of the previous one is refused) and
 * formats times for display.
 */
public final class ClickThrottle {
    /**
     * Time of the last accepted click, shared by every caller, so a tap on one view can block a
     * tap on another within the interval.
     */
    public static long lastClickTime;

    /** True when the previous accepted click was less than intervalMs ago; else records this one. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        // A refused click does not move the timestamp, so taps are accepted again once the
        // interval since the last accepted one passes.
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isThrottled(long intervalMs) {
        return isFastClick(intervalMs);
    }

    /** A moment (ms since 1970) in the given pattern, in the local time zone. */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** A length of time in ms in the given pattern, e.g. 5,000 as "00:00:05" for HH:mm:ss. */
    public static String formatDuration(long durationMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps the local offset out: in a zone at UTC+2, HH would otherwise show 02 for a
        // short duration.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(durationMillis));
    }
}
