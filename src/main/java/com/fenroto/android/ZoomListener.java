/*
 * Single callback used to show or hide controls after a plain tap.
 */
package com.fenroto.android;

/** Told when the user taps a zoomable video (or zone editor) without dragging it. */
public interface ZoomListener {
    void toggleControlsVisibility();
}
