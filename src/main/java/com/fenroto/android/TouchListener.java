package com.fenroto.android;

import android.view.MotionEvent;

/** Receives the moves of a drag on a view. */
public interface TouchListener {
    void onTouchMove(MotionEvent event);
}
