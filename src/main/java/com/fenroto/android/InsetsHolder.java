/*
 * Stores a view's starting margins once, and on each apply() adds the latest bottom, left and
 * right insets to them, so repeated calls never stack insets.
 */
package com.fenroto.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bar drawn over the screen's edge that keeps clear of the system bars: the window insets at the
 * bottom, left and right are kept, and apply() adds them to the margins the view had at first.
 */
public final class InsetsHolder {
    public final View view;
    public final int baseBottomMargin;
    public final int baseLeftMargin;
    public final int baseRightMargin;
    public int bottomInset;
    public int leftInset;
    public int rightInset;

    public InsetsHolder(View view) {
        this.view = view;
        // The view must already have MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        this.baseBottomMargin = params.bottomMargin;
        this.baseLeftMargin = params.leftMargin;
        this.baseRightMargin = params.rightMargin;
    }

    /** Sets the view's margins to its first margins plus the insets kept. */
    public void apply() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
        // Example: a base bottom margin of 16 plus an inset of 48 gives 64, however often apply
        // runs.
        params.bottomMargin = this.baseBottomMargin + this.bottomInset;
        params.leftMargin = this.baseLeftMargin + this.leftInset;
        params.rightMargin = this.baseRightMargin + this.rightInset;
        // Editing the layout params in place does not by itself lay the view out again.
        this.view.requestLayout();
    }
}
