/*
 * Plain mutable holder of the scanner's screen size, preview size and preview format.
 */
package com.fenroto.android;

import android.graphics.Point;

/**
 * The barcode scanner's camera set-up: screen and preview sizes and the preview image format.
 */
public final class CameraConfig {
    public Point screenResolution;
    public Point cameraResolution;
    public int previewFormat;
    public String previewFormatString;
}
