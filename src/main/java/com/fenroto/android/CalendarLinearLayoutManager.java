/*
 * Replaces the smooth scrolling of a LinearLayoutManager with a scroller that moves at a fixed
 * physical speed.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The calendar's month list layout: a linear layout whose smooth scrolls run slowly (100 ms per
 * inch), so one month glides into the next.
 */
public class CalendarLinearLayoutManager extends LinearLayoutManager {
    public CalendarLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. At 480 dpi that is about 0.21 ms, so a
                // 1080-pixel page takes about 225 ms; the time per inch stays 100 ms at any
                // density.
                return 100.0f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
