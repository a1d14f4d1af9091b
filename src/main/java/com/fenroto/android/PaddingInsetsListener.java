/*
 * The PaddingInsets object is changed in place, so each call adds onto the values it already
 * holds. Top is never changed. After setting padding, the same windowInsets and changed
 * PaddingInsets pass to next; the result is next's return value, or the unchanged insets when next
 * is null.
 */
package com.fenroto.android;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

// Adds the system window insets to the view's relative padding; left and right swap sides in RTL layouts.
public final class PaddingInsetsListener implements InsetsListener {
    public final InsetsListener next;
    public final boolean leftEnabled;
    public final boolean rightEnabled;
    public final boolean bottomEnabled;

    /**
     * Parameter order is bottom, left, right, then the next listener.
     */
    public PaddingInsetsListener(boolean bottom, boolean left, boolean right, Callback callback) {
        this.bottomEnabled = bottom;
        this.leftEnabled = left;
        this.rightEnabled = right;
        this.next = callback;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets2(View view, WindowInsetsCompat windowInsets,
                                                        PaddingInsets paddingInsets) {
        if (bottomEnabled)
            paddingInsets.bottom += windowInsets.getSystemWindowInsetBottom();

        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Example: LTR with left inset 24 and start 8 gives start 32; in RTL the 24 goes to end
        // instead.
        if (leftEnabled) {
            if (isRtl)
                paddingInsets.end += windowInsets.getSystemWindowInsetLeft();
            else
                paddingInsets.start += windowInsets.getSystemWindowInsetLeft();
        }

        if (rightEnabled) {
            if (isRtl)
                paddingInsets.start += windowInsets.getSystemWindowInsetRight();
            else
                paddingInsets.end += windowInsets.getSystemWindowInsetRight();
        }

        ViewCompat.setPaddingRelative(view,
                paddingInsets.start, paddingInsets.top,
                paddingInsets.end, paddingInsets.bottom);

        if (next != null)
            return next.onApplyWindowInsets2(view, windowInsets, paddingInsets);

        return windowInsets;
    }
}
