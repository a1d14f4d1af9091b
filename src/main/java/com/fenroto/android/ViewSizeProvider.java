/*
 * Reads a view-like object's width, height, layout params, start margin and start padding.
 */
package com.fenroto.android;

import android.view.ViewGroup;

public interface ViewSizeProvider {
    public int getHeight();

    public ViewGroup.LayoutParams getLayoutParams();

    public int getMarginStart();

    public int getPaddingStart();

    public int getWidth();
}
