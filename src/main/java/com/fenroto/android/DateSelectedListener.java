/*
 * Callback given the CalendarDay that was picked.
 */
package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Told when a day is picked in a calendar.
 */
public interface DateSelectedListener {
    void onDateSelected(CalendarDay calendarDay);
}
