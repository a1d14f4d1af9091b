/*
 * Ignores the scale and focus values; any scale change only checks the preview's bar state.
 */
package com.fenroto.android;

import com.huantansheng.easyphotos.ui.PreviewActivity;

/** Passes scale changes of a zoomable image on to its target's screen. */
public final class ListenerAdapter implements ScaleChangeListener {
    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        // The target must be a PreviewCallback whose activity is a PreviewActivity, or the casts
        // throw.
        PreviewActivity previewActivity = (PreviewActivity) ((PreviewCallback) target).activity;
        // Zooming hides the preview's bars when they are shown.
        if (previewActivity.f) {
            previewActivity.z0();
        }
    }
}
