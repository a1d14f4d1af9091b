package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stands in for material-calendarview's month view (the 2.x version the app was built with is
 * served by no registry). A header with the month and previous/next arrows over a grid of six
 * weeks starting on Sunday. A tap on a day selects it and tells the listener; decorated days are
 * drawn in their decorator's colour and the selected day on a filled background.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTED_COLOR = 0xFF1E88E5;
    public final TextView titleView;
    public final TextView[] dayViews = new TextView[42];
    public final ArrayList<DayViewDecorator> decorators = new ArrayList<>();
    public CalendarDay currentMonth = CalendarDay.today();
    public CalendarDay selectedDate;
    public OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = headerButton(context, "<");
        previous.setOnClickListener(v -> moveMonth(-1));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView next = headerButton(context, ">");
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(next);
        addView(header);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setPadding(0, 12, 0, 12);
                dayViews[week * 7 + d] = dayView;
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row);
        }
        render();
    }

    private static TextView headerButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(32, 16, 32, 16);
        return view;
    }

    private void moveMonth(int delta) {
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, delta);
        setCurrentDate(CalendarDay.from(calendar));
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects day without telling the listener. */
    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Shows the month of day. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            currentMonth = day;
            render();
        }
    }

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    /** Fills the header and the day grid for the shown month. */
    public void render() {
        Calendar calendar = CalendarDay.from(currentMonth.year, currentMonth.month, 1).getCalendar();
        // Writes the year and month as zero-padded numbers joined by a dash; the library's default
        // title formatter writes the month's name and the year.
        titleView.setText(String.format(Locale.US, "%04d-%02d", currentMonth.year, currentMonth.month));
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                view.setText("");
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setOnClickListener(null);
                continue;
            }
            CalendarDay day = CalendarDay.from(currentMonth.year, currentMonth.month, dayOfMonth);
            view.setText(String.valueOf(dayOfMonth));
            boolean selected = day.equals(selectedDate);
            int textColor = Color.BLACK;
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    textColor = decorator.getColor();
                }
            }
            view.setTextColor(selected ? Color.WHITE : textColor);
            // The selected day gets a filled cell background here; the library draws a selection
            // circle behind it.
            view.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            view.setOnClickListener(v -> select(day));
        }
    }

    private void select(CalendarDay day) {
        selectedDate = day;
        render();
        if (listener != null) {
            listener.onDateSelected(this, day, true);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            render();
        }
    }

    /** The view's saved state; a reads it back in the order writeToParcel writes it. */
    public static class SavedState extends BaseSavedState {
        public int a;
        public boolean b;
        public CalendarDay c;
        public CalendarDay d;
        public java.util.List<CalendarDay> e;
        public boolean f;
        public int g;
        public boolean h;
        public CalendarDay i;
        public boolean j;

        /**
         * Reads only the base state back and leaves every field at its default, and the view
         * overrides neither onSaveInstanceState nor onRestoreInstanceState; the library's view
         * saves and restores its selection and shown month.
         */
        public SavedState(android.os.Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(android.os.Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(a);
            out.writeByte((byte) (b ? 1 : 0));
            out.writeParcelable(c, 0);
            out.writeParcelable(d, 0);
            out.writeTypedList(e);
            out.writeInt(f ? 1 : 0);
            out.writeInt(g);
            out.writeInt(h ? 1 : 0);
            out.writeParcelable(i, 0);
            out.writeByte((byte) (j ? 1 : 0));
        }

        public static final android.os.Parcelable.Creator<SavedState> CREATOR = new a();
    }
}
