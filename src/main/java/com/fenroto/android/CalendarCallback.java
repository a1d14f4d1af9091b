/*
 * Single-method contract that receives the CalendarDay a user picked.
 */
package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Told which day was picked in a calendar.
 */
public interface CalendarCallback {
    void onDateSelected(CalendarDay day);
}
