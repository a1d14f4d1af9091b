package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Gives the title a calendar shows for a day (its month heading).
 */
public interface TitleFormatter {
    CharSequence formatDayTitle(CalendarDay day);
}
