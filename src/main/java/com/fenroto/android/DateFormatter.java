/*
 * Holds a pattern and a locale and creates a fresh SimpleDateFormat for every format call, so no
 * formatter is shared between threads. format(Object) turns its input into a Date first: a Date as
 * is, a Long as epoch ms, anything else as the text of an ISO date.
 */
package com.fenroto.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates with a pattern (SimpleDateFormat letters). format(Object) takes a Date, a time in
 * ms, or a calendar day whose text is an ISO date ("2024-05-01").
 */
public final class DateFormatter {
    public static final DateFormatter DEFAULT = new DateFormatter("yyyy-MM-dd", Locale.US);
    public final String pattern;
    public final Locale locale;

    public DateFormatter(String pattern, Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

    /** A moment in ms in the given pattern, e.g. "20240501" for "yyyyMMdd". */
    public static String format(long timeMillis, String pattern) {
        // Uses the phone's default locale, not a DateFormatter's own locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public final String format(Object date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        if (date instanceof Date) {
            return format.format((Date) date);
        }
        if (date instanceof Long) {
            return format.format(new Date((Long) date));
        }
        // Anything else is read through its String.valueOf text. Example: "2024-05-01" with
        // pattern "dd/MM/yyyy" gives "01/05/2024". Text that does not parse, null included
        // ("null"), is returned unchanged.
        try {
            return format.format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(String.valueOf(date)));
        } catch (ParseException e) {
            return String.valueOf(date);
        }
    }
}
