/*
 * ViewPager that ignores swipes while scrollable is false, which is the default. Both touch
 * overrides then return false, so the pager neither intercepts nor consumes touches and its
 * children still get them.
 */
package com.fenroto.linaction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollable = false;

    public NoScrollViewPager(Context context) {
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollable) {
            // Returning false here lets the children keep handling the touch.
            return scrollable;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            return scrollable;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns swiping back on or off. This takes effect at the next touch event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
