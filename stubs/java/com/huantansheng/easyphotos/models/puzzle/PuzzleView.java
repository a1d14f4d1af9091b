/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo picker library that no registry
 * serves: the view that shows a photo puzzle. Written from the app's callers.
 */
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenroto.android.ImageTransform;

import java.util.ArrayList;

/**
 * Shows the photos of a puzzle, one per area of its layout: a is the touch mode, i the piece that
 * is selected (null when none).
 */
public class PuzzleView extends View {
    public int a;
    public ImageTransform i;
    private PuzzleLayout puzzleLayout;

    public PuzzleView(Context context) {
        super(context);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The puzzle's layout: a single area covering the whole view. */
    public PuzzleLayout getPuzzleLayout() {
        // This stub builds one area covering the whole view on the first call and keeps it, unlike
        // the library's view, which returns the layout it was given.
        if (this.puzzleLayout == null) {
            final ArrayList<Area> areas = new ArrayList<>();
            areas.add(new Area(new RectF(0, 0, getWidth(), getHeight())));
            this.puzzleLayout = new PuzzleLayout() {
                @Override
                public int getAreaCount() {
                    return areas.size();
                }

                @Override
                public Area getArea(int index) {
                    return areas.get(index);
                }
            };
        }
        return this.puzzleLayout;
    }
}
