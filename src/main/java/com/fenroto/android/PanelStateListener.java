/*
 * A listener with two callbacks: one that receives the panel view when its exit animation ends,
 * and one that receives each new swipe state.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Told when a swiped-away panel has finished animating out, and when the swipe state changes
 * (0 idle, 1 dragging, 2 settling).
 */
public interface PanelStateListener {
    void onAnimationEnd(View view);

    void onStateChanged(int state);
}
