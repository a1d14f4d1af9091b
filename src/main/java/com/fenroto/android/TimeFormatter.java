/*
 * Static helpers for the event and playback screens. format builds a new SimpleDateFormat in the
 * default locale on each call, so no formatter is shared. The long overloads wrap the milliseconds
 * in a Date first, and formatTime is the same as format.
 */
package com.fenroto.android;

import android.content.Context;

import com.fenroto.xm_live_p2p1.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and time texts of the event and playback screens, and the double-tap guard. */
public final class TimeFormatter {
    private static final int[] MONTHS = {R.string.month_1, R.string.month_2, R.string.month_3, R.string.month_4,
            R.string.month_5, R.string.month_6, R.string.month_7, R.string.month_8, R.string.month_9,
            R.string.month_10, R.string.month_11, R.string.month_12};

    private TimeFormatter() {
    }

    /** Same as ClickThrottle.isFastClick: true when the last tap was less than intervalMs ago. */
    public static boolean isFastClick(long intervalMs) {
        return ClickThrottle.isFastClick(intervalMs);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats a time in milliseconds since the epoch. */
    public static String format(long timeMillis, String pattern) {
        return format(new Date(timeMillis), pattern);
    }

    public static String formatTime(long timeMillis, String pattern) {
        return format(timeMillis, pattern);
    }

    /** The name of a month, 0 for January as in Calendar.MONTH. */
    public static String getMonthName(int month, Context context) {
        // month indexes MONTHS directly, so 11 gives the text of month_12 and anything outside 0
        // to 11 throws ArrayIndexOutOfBoundsException.
        return context.getString(MONTHS[month]);
    }
}
