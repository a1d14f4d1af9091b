/*
 * Margin layout params that also carry a child's position and section, starting at 0 and null.
 */
package com.fenroto.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ViewGroup.MarginLayoutParams {
    public int position = 0;
    public LayoutSection section = null;

    public ExtendedLayoutParams(Context c, AttributeSet as) {
        super(c, as);
    }

    public ExtendedLayoutParams(int w, int h) {
        super(w, h);
    }
}
