/*
 * Callback interface that receives the new scale factor and the coordinates of the focus point.
 */
package com.fenroto.android;

/** Told that a zoomable image is about to change its scale. */
public interface ScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
