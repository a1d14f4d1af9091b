/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: one area of a photo puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.puzzle;

import android.graphics.RectF;

/**
 * One rectangular area of a puzzle, in view coordinates.
 */
public class Area {
    public final RectF bounds;

    public Area(RectF bounds) {
        this.bounds = bounds;
    }

    public float centerX() {
        return this.bounds.centerX();
    }

    public float centerY() {
        return this.bounds.centerY();
    }
}
