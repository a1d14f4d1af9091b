/*
 * Returns the text shown for one weekday.
 */
package com.fenroto.android;

import java.time.DayOfWeek;

/**
 * Gives the label a calendar shows for a day of the week.
 */
public interface TextFormatter {
    CharSequence format(DayOfWeek weekDay);
}
