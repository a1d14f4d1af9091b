/*
 * Tells the calendar view which days to mark: a day is marked when it is in the set copied at
 * construction, and every marked day gets the one colour given.
 */
package com.fenroto.android;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;

import java.util.Collection;
import java.util.HashSet;

/**
 * Marks the calendar days that have events in one colour.
 */
public final class EventDecorator implements DayViewDecorator {
    public final int color;
    public final HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copied into a HashSet, so later changes to the caller's collection leave the marked days
        // unchanged and each lookup stays constant time.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public final int getColor() {
        return color;
    }
}
