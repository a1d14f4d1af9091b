/*
 * Callback type that lets a view adjust to window insets using the padding recorded before any
 * inset.
 */
package com.fenroto.android;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to a view, given the padding the view had before any inset.
 */
public interface WindowInsetsApplier {
    WindowInsetsCompat onApplyWindowInsets2(View view, WindowInsetsCompat insets, InitialPadding initialPadding);
}
