package com.prolificinteractive.materialcalendarview;

/**
 * Stands in for material-calendarview's listener of a tapped day.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
