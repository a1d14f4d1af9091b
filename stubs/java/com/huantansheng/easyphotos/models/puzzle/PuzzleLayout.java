/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the layout of a photo puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.puzzle;

/**
 * How a puzzle is divided: a number of areas, each holding one photo.
 */
public interface PuzzleLayout {
    int getAreaCount();

    Area getArea(int index);
}
