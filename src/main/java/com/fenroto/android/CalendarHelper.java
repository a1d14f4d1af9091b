/*
 * Builds a MaterialCalendarView inside a focusable, full-width PopupWindow and selects today on
 * creation. Picking a day closes the popup when dismissOnSelect is set, then forwards the day to
 * dateChangeListener. show and dismiss open and close the popup; refresh resets the selection to
 * today.
 */
package com.fenroto.android;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The month calendar an event list picks its day with, shown as a drop-down under an anchor view
 * (the title bar). Today is selected at first; a tap on a day closes the calendar and hands the
 * day to dateChangeListener.
 */
public final class CalendarHelper {
    public final boolean dismissOnSelect;
    public final View anchor;
    public final Activity activity;
    public final MaterialCalendarView calendarView;
    public final PopupWindow popup;
    public CalendarChangeListener dateChangeListener;

    public CalendarHelper(boolean dismissOnSelect, View anchor, Activity activity) {
        this.dismissOnSelect = dismissOnSelect;
        this.anchor = anchor;
        this.activity = activity;
        this.calendarView = new MaterialCalendarView(activity);
        this.calendarView.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the popup focusable, so it takes input while it is open.
        this.popup = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set so that the popup can be dismissed by an outside touch
        // or the back key.
        this.popup.setBackgroundDrawable(new ColorDrawable(0));
        this.calendarView.setOnDateChangedListener((widget, date, selected) -> {
            // Without dismissOnSelect, the popup stays open after a pick.
            if (this.dismissOnSelect) {
                popup.dismiss();
            }
            // With no listener set, a pick only moves the selection.
            if (dateChangeListener != null) {
                dateChangeListener.onDateSelected(date);
            }
        });
        refresh();
    }

    /** Today at midnight in UTC. */
    public static Calendar today() {
        // Unlike refresh, which uses CalendarDay.today(), this is the UTC day: at 01:30 on the 5th
        // in a UTC+8 zone it returns the 4th.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // clear wipes the time fields, so set leaves the calendar at midnight UTC.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Selects today and shows its month. */
    public final void refresh() {
        CalendarDay today = CalendarDay.today();
        calendarView.setSelectedDate(today);
        calendarView.setCurrentDate(today);
    }

    public final void show() {
        // A null window token means the anchor is not attached yet, and showing then would fail.
        // The call is skipped in that case, and also when the popup is already showing.
        if (!popup.isShowing() && anchor != null && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
    }

    public final void dismiss() {
        popup.dismiss();
    }
}
