package com.fenroto.android;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link android.view.View} around using
 * {@link View#offsetLeftAndRight(int)} and
 * {@link View#offsetTopAndBottom(int)}.
 */
public final class ViewOffsetHelper {
    public final View view;

    public int topAndBottomOffset;
    public int layoutTop;
    public int layoutLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Moves the view so that it sits at the stored offset from the recorded layout top and at
     * the recorded layout left.
     */
    public final void applyOffsets() {
        // First see how far we are from the top we expect to be. Treat this as an offset and
        // add it to the current offsets
        final int curTopDiff = view.getTop() - layoutTop;
        // Offsets are relative, so the current displacement is subtracted. Example: layoutTop 100,
        // top now 110, offset 30 moves the view by 20, to top 130.
        ViewCompat.offsetTopAndBottom(view, topAndBottomOffset - curTopDiff);

        final int curLeftDiff = view.getLeft() - layoutLeft;
        // Horizontally the view is always pulled back to layoutLeft.
        ViewCompat.offsetLeftAndRight(view, 0 - curLeftDiff);
    }

    /**
     * Set the offset from the top, in pixels.
     */
    public final boolean setTopAndBottomOffset(int offset) {
        // Returns true only on a change. An equal value leaves the view untouched.
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
