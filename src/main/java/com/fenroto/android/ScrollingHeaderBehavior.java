/*
 * Extends the app bar behaviour with a clamped offset setter and a scroller field for flings.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The behaviour of an app bar that is flung: scroller runs the fling, and each step moves the bar
 * to the scroller's position (TaskRunnable kind 3).
 */
public class ScrollingHeaderBehavior extends AppBarLayout.Behavior {
    public OverScroller scroller;

    /**
     * No-argument constructor for attaching the behaviour in code. The two-argument constructor is
     * the one used when the behaviour is declared in layout XML.
     */
    public ScrollingHeaderBehavior() {
    }

    public ScrollingHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the bar to newOffset, kept between minOffset and maxOffset; returns how far it moved
     * (0 when it was already there).
     */
    public int updateOffset(CoordinatorLayout parent, View header, int newOffset, int minOffset, int maxOffset) {
        int current = getTopAndBottomOffset();
        // Clamps to the allowed range. Example: newOffset -50 with min -40 and max 0 gives -40.
        int offset = Math.max(minOffset, Math.min(maxOffset, newOffset));
        if (offset == current) {
            return 0;
        }
        setTopAndBottomOffset(offset);
        // Positive when the bar moved up. Example: moving from 0 to -40 returns 40.
        return current - offset;
    }
}
