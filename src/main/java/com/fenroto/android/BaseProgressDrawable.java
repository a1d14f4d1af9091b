/*
 * Stores the positions and colours that subclasses move, and declares the animator lifecycle they
 * must supply. Each subclass starts, resets and cancels its own animator, and reports through a
 * registered ProgressCallback.
 */
package com.fenroto.android;

import android.graphics.drawable.Drawable;

/**
 * Base of the animators that move the segments of an indeterminate progress bar: where each
 * segment starts and ends (fractions 0 to 1 of the track, two per segment) and its colour.
 */
public abstract class BaseProgressDrawable {
    /** The drawable the segments are painted on; invalidated as they move. */
    public Drawable drawable;
    public final float[] segmentPositions;
    public final int[] segmentColors;

    protected BaseProgressDrawable(int segmentCount) {
        // With 3 segments this gives 6 positions and 3 colours.
        segmentPositions = new float[segmentCount * 2];
        segmentColors = new int[segmentCount];
    }

    /** The fraction of the way through [delay, delay + duration] that playtime is, unclamped. */
    public static float fractionInRange(int playtime, int delay, int duration) {
        // For example, playtime 600, delay 200 and duration 800 give 0.5, while playtime 100 gives
        // -0.125. A duration of 0 gives Infinity, or NaN when playtime equals delay.
        return (float) (playtime - delay) / duration;
    }

    public abstract void startAnimator();

    public abstract void resetState();

    public abstract void cancelAnimator();

    /** Ends the animation once the running cycle is over. */
    public abstract void requestCancelAfterCycle();

    public abstract void registerCallback(ProgressCallback callback);

    public abstract void unregisterCallback();
}
