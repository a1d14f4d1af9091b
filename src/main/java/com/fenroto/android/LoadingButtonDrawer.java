/*
 * Holds drawing state for a LoadingButton: paint, path, bounds, location and an optional icon
 * bitmap. An ObjectAnimator moves the "animValue" property toward 1. Each step stores progress and
 * invalidates the button so it redraws with the new value.
 */
package com.fenroto.android;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.core.content.ContextCompat;

import com.ixnoza.loadingbutton.LoadingButton;

public final class LoadingButtonDrawer {
    public final LoadingButton button;
    public final Rect bounds = new Rect();
    public long startTime;


    public float progress;
    public boolean running;
    public final ObjectAnimator animator;
    public final Paint paint;
    public final Path path;
    public final int[] location = new int[]{0, 0};
    public Bitmap icon;
    public final DispatchRunnable2 animValueHolder;
    public LoadingButtonDrawer(LoadingButton button, int iconId, int failIconId) {
        this.button = button;
        // An id of -1 means no drawable is loaded for that slot.
        if (iconId != -1) {
            icon = LoadingButton.h(button, ContextCompat.getDrawable(button.getContext(), iconId));
        }
        if (failIconId!=-1) {
            LoadingButton.h(button, ContextCompat.getDrawable(button.getContext(), failIconId));
        }
        // Flag 3 is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2).
        paint = new Paint(3);
        path = new Path();
        // The animator finds getAnimValue and setAnimValue by the name "animValue" through
        // reflection, so renaming them breaks it. With a single target value, it starts from the
        // getter's current value.
        animator = ObjectAnimator.ofFloat(this, "animValue", 1);
        animValueHolder = new DispatchRunnable2(12,this);
        animator.addListener(new AnimatorStateListener(9,this));
    }

    public float getAnimValue() {
        return progress;
    }

    public void setAnimValue(float value) {
        progress = value;
        button.invalidate();
    }
}
