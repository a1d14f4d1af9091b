/*
 * Recomputes the sheet's top padding on every state change and every slide step, using the status
 * bar inset captured when the callback was made.
 */
package com.fenroto.android;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a bottom sheet's content clear of the status bar: while the sheet's top is under the
 * status bar, the sheet gets a top padding that reaches below it; lower down it has none.
 */
public final class InsetsSheetCallback extends SheetCallback {
    public final WindowInsetsCompat insets;
    public final int baseTopPadding;

    public InsetsSheetCallback(View sheetView, WindowInsetsCompat insets) {
        this.insets = insets;
        this.baseTopPadding = sheetView.getPaddingTop();
    }

    @Override
    public void onStateChanged(@NonNull View sheetView, int newState) {
        updatePadding(sheetView);
    }

    @Override
    public void onSlide(@NonNull View sheetView, float slideOffset) {
        updatePadding(sheetView);
    }

    public void updatePadding(View sheetView) {
        int statusBarHeight = this.insets.getSystemWindowInsetTop();
        // Example: status bar 24, sheet top 10 and base padding 8 give 8 + 24 - 10 = 22; once the
        // top is at 24 or lower, the base 8 comes back.
        int top = sheetView.getTop() < statusBarHeight ? this.baseTopPadding + statusBarHeight - sheetView.getTop() : this.baseTopPadding;
        // setPadding requests a layout, so it is skipped while the value stays the same during a
        // slide.
        if (sheetView.getPaddingTop() != top) {
            sheetView.setPadding(sheetView.getPaddingLeft(), top, sheetView.getPaddingRight(), sheetView.getPaddingBottom());
        }
    }
}
