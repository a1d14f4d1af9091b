/*
 * A FrameLayout with a setIntercept switch. When the switch is on, the layout claims every touch
 * event before its children get it, so by Android dispatch the events go to this layout's own
 * onTouchEvent. When it is off, the layout behaves like a plain FrameLayout.
 */
package com.fenroto.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptLayout extends FrameLayout {

    public boolean intercept;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (intercept) return true;
        return super.onInterceptTouchEvent(ev);
    }
}
