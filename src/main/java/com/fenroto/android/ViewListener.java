package com.fenroto.android;

import android.view.View;

/**
 * Follows a view that can be swiped away: told when it is hidden, and when its drag state changes
 * (0 idle, 1 dragging, 2 settling).
 */
public interface ViewListener {
    void onViewHidden(View view);

    void onStateChanged(int state);
}
