package com.fenroto.android;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * The layout of a photo puzzle: its cells and the lines between them, inside outer bounds.
 * applyRules() splits the bounds into the layout's cells.
 */
public interface Transformation {
    void setBorderWidth(float borderWidth);

    void reset();

    void setPadding(float padding);

    ArrayList getDividers();

    void refreshDividers();

    void setOuterBounds(RectF bounds);

    ArrayList getLines();

    LayoutCell getCell(int index);

    int getCellCount();

    void applyRules();
}
