package com.fenroto.android;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarLayoutManager extends CalendarLinearLayoutManager {

    public final int orientation;
    public final MaterialCalendar calendar;

    public CalendarLayoutManager(MaterialCalendar calendar, Context context, int spanCount, int orientation) {
        super(context, spanCount, false);
        this.calendar = calendar;
        this.orientation = orientation;
    }

    /**
     * Extra space on both sides equals one full view width, or one height when orientation is not
     * 0. The neighbouring content is then laid out before it scrolls in. The calendar's month
     * list must be laid out by then.
     */
    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        int orientation = this.orientation;
        MaterialCalendar obj = this.calendar;
        View recyclerView = obj.requireView().findViewById(com.google.android.material.R.id.mtrl_calendar_months);
        if (orientation == 0) {
            extraLayoutSpace[0] = recyclerView.getWidth();
            extraLayoutSpace[1] = recyclerView.getWidth();
        } else {
            extraLayoutSpace[0] = recyclerView.getHeight();
            extraLayoutSpace[1] = recyclerView.getHeight();
        }
    }
}
