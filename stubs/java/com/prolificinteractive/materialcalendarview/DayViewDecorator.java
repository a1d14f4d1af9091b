package com.prolificinteractive.materialcalendarview;

/**
 * Stands in for material-calendarview's day decorator: the days it accepts are drawn with its
 * mark colour.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    /** The colour of the mark under a decorated day. */
    int getColor();
}
