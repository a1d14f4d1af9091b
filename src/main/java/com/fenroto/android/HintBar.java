/*
 * Wraps a Snackbar that stays up until it is dismissed and whose whole view, not an action button,
 * takes the click.
 */
package com.fenroto.android;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * A hint shown at the bottom of a screen until it is tapped; tapping it runs its action. Shown
 * through Material's Snackbar.
 */
public final class HintBar {
    public final Snackbar snackbar;

    public HintBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** A hint with the given text, shown over the screen that holds view. */
    public static HintBar make(int textRes, View view) {
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or replaced.
        return new HintBar(Snackbar.make(view, textRes, Snackbar.LENGTH_INDEFINITE));
    }

    public HintBar setAction(View.OnClickListener action) {
        // The listener is set on the Snackbar's root view, so a tap anywhere on the bar runs the
        // action; the method returns this for chaining.
        this.snackbar.getView().setOnClickListener(action);
        return this;
    }

    public void show() {
        this.snackbar.show();
    }
}
