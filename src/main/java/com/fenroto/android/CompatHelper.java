/*
 * Static pass-throughs to platform calls: one builds a DisplayCutout from insets and four bounding
 * rects. Two save a CoordinatorLayout's styleable attribute data with the int argument in
 * different slots.
 */
package com.fenroto.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DisplayCutout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CompatHelper {
    public static DisplayCutout createDisplayCutout(final Insets insets,
                                                    final Rect boundLeft, final Rect boundTop, final Rect boundRight, final Rect boundBottom) {
        return new DisplayCutout(insets, boundLeft, boundTop, boundRight, boundBottom);
    }
    /**
     * index is passed as defStyleRes, with defStyleAttr 0.
     */
    public static void saveAttributeDataForward(CoordinatorLayout parent,
                                                Context context, int[] attrs, AttributeSet set, TypedArray t, int index) {
        parent.saveAttributeDataForStyleable(context, attrs, set, t, 0, index);
    }
    /**
     * index is passed as defStyleAttr, with defStyleRes 0.
     */
    public static void saveAttributeDataBackward(CoordinatorLayout parent,
                                                 Context context, int[] attrs, AttributeSet set, TypedArray t, int index) {
        parent.saveAttributeDataForStyleable(context, attrs, set, t, index, 0);
    }
}
