/*
 * Has a single method, so a lambda can drive the transition between the two views.
 */
package com.fenroto.android;

import android.view.View;

/**
 * Moves a transition between two views to the given fraction (0 at from, 1 at to).
 */
public interface FractionListener {
    void updateFraction(View from, View to, float fraction);
}
