/*
 * Keeps a CameraConfig and derives the on-screen scan square from its screen resolution, caching
 * the square after the first success.
 */
package com.fenroto.android;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The barcode scanner's camera: its set-up (config) and the frame on screen that is scanned.
 * instance is the camera in use.
 */
public final class CameraController {
    public static CameraController instance;

    public final CameraConfig config;
    /** The scan frame in preview-image coordinates, worked out once from the screen frame. */
    public Rect framingRect;
    private Rect screenFramingRect;

    public CameraController(CameraConfig config) {
        this.config = config;
    }

    /**
     * The scan frame on screen: a square of three fifths of the screen's shorter side (at least
     * 240 px, at most 1200 px), centred.
     */
    public Rect getFramingRect() {
        // Built once. While the screen size is unknown, null is returned and nothing is cached, so
        // a later call tries again.
        if (this.screenFramingRect == null) {
            Point screen = this.config.screenResolution;
            if (screen == null) {
                return null;
            }
            // On 1080x1920, 1080*3/5 = 648 lies within the bounds, giving Rect(216, 636, 864,
            // 1284); on 320x480 the result is 192, which is raised to 240.
            int side = Math.max(240, Math.min(1200, Math.min(screen.x, screen.y) * 3 / 5));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            this.screenFramingRect = new Rect(left, top, left + side, top + side);
        }
        return this.screenFramingRect;
    }
}
