/*
 * Callback that receives a view, its window insets and a PaddingInsets, and returns insets.
 */
package com.fenroto.android;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat onApplyWindowInsets2(View itemView, WindowInsetsCompat insets, PaddingInsets padding);
}
