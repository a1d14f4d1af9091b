/*
 * Margin layout params built from a width and a height.
 */
package com.fenroto.android;

import android.view.ViewGroup;

public final class InsetLayoutParams extends ViewGroup.MarginLayoutParams {
    public InsetLayoutParams(int width, int height) {
        super(width, height);
    }
}
