/*
 * Single-method callback interface that receives a CalendarDay from the calendar view library.
 */
package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayClickListener {
    void onDayClick(CalendarDay calendarDay);
}
