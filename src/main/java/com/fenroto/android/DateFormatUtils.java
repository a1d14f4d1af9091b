/*
 * Static factory for the date formats that the schedule screens show.
 */
package com.fenroto.android;

import android.icu.text.SimpleDateFormat;

import java.util.Locale;

/** Date formats of the schedule screens. */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** Short weekday name in the phone's language ("Sun", "Mon", ...). API 24 and later. */
    public static SimpleDateFormat getWeekDayFormat() {
        // A new format is returned on every call, so callers do not share one instance.
        return new SimpleDateFormat("EEE", Locale.getDefault());
    }
}
