/*
 * Reads the phone's clock and default time zone on each call, so a change of zone shows up on the
 * next call.
 */
package com.xm.sdk;

import java.util.TimeZone;

/** Phone clock values for the device time command. */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** Seconds since the epoch. */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Offset of the phone's time zone from UTC, in seconds, without daylight saving. */
    public static int timeZoneOffset() {
        // The raw offset is in milliseconds. For a zone eight hours east of UTC, 28800000 / 1000
        // gives 28800.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    /** 1 while daylight saving time is in force, else 0. */
    public static int dstFlag() {
        TimeZone zone = TimeZone.getDefault();
        // Checks daylight saving at the current moment, so the same zone can return 0 or 1
        // depending on the season.
        return zone.inDaylightTime(new java.util.Date()) ? 1 : 0;
    }
}
