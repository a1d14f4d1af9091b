/*
 * Pages of a calendar range, indexed by position; getItem and weeksBetween map between positions
 * and days.
 */
package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * The pages of a calendar between two days: how many there are, the first day of each, and the
 * page a day falls on.
 */
public interface CalendarRangeIndex {
    int getCount();

    CalendarDay getItem(int position);

    /** The page of the given day, counted from the first page. */
    int weeksBetween(CalendarDay day);
}
