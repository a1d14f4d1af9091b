/*
 * Models one rectangular cell of a photo puzzle whose edges are four PatchEdge lines shared with
 * neighbouring cells. Its bounds are read live from those lines. The corners and drawn rectangle
 * are only cached copies, so after a line moves the caller must call updateRect() and then
 * updatePath() before drawing or clipping. path and rect are only created by the copy constructor,
 * so a cell made with the no-argument constructor needs them set before either update.
 */
package com.fenroto.android;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A rectangular cell of a photo puzzle, bounded by four lines. rect and path are its drawn area
 * (inside the padding), topLeft to bottomRight its corners, as of the last updateRect().
 */
public final class PatchNode implements LayoutCell, ClipFrame {
    public PatchEdge left;
    public PatchEdge top;
    public PatchEdge right;
    public PatchEdge bottom;
    public Path path;
    public RectF rect;
    public PointF[] points;
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomLeft;
    public PointF bottomRight;
    public float padding;
    public float borderWidth;

    public PatchNode() {
    }

    /** A cell with the same lines and padding as src. */
    public PatchNode(PatchNode src) {
        // The lines and corner points are shared with src, while path, rect and points are new
        // objects, so the copy gets its own outline only after its own updates.
        this.left = src.left;
        this.top = src.top;
        this.right = src.right;
        this.bottom = src.bottom;
        this.padding = src.padding;
        this.borderWidth = src.borderWidth;
        this.path = new Path();
        this.rect = new RectF();
        this.points = new PointF[]{new PointF(), new PointF()};
        this.topLeft = src.topLeft;
        this.topRight = src.topRight;
        this.bottomLeft = src.bottomLeft;
        this.bottomRight = src.bottomRight;
    }

    @Override
    public float getLeft() {
        // Left and top use the smallest coordinate of their lines, and right and bottom use the
        // largest, as the PatchEdge getters define.
        return this.left.getX();
    }

    @Override
    public float getTop() {
        return this.top.getY();
    }

    @Override
    public float getRight() {
        return this.right.getWeight();
    }

    @Override
    public float getBottom() {
        return this.bottom.getRadius();
    }

    /**
     * Example: a left line at x 0 and a right line at x 300 give a width of 300.
     */
    public float getWidth() {
        return getRight() - getLeft();
    }

    public float getHeight() {
        return getBottom() - getTop();
    }

    @Override
    public float getCenterX() {
        return (getLeft() + getRight()) / 2.0f;
    }

    @Override
    public float getCenterY() {
        return (getTop() + getBottom()) / 2.0f;
    }

    /** The outline built by the last updatePath(). */
    @Override
    public Path getClipPath() {
        return this.path;
    }

    /** Recomputes the corners and the drawn rectangle from the lines. */
    public void updateRect() {
        // Each call makes new corner points instead of changing the old ones, so corners shared
        // with a copy are no longer shared afterwards.
        this.topLeft = new PointF(getLeft(), getTop());
        this.topRight = new PointF(getRight(), getTop());
        this.bottomLeft = new PointF(getLeft(), getBottom());
        this.bottomRight = new PointF(getRight(), getBottom());
        // The drawn area is inset by padding on every side: lines at 0–300 by 0–200 with padding
        // 10 give (10,10,290,190).
        this.rect.set(getLeft() + this.padding, getTop() + this.padding, getRight() - this.padding, getBottom() - this.padding);
    }

    /** Rebuilds the outline path from the drawn rectangle. */
    public void updatePath() {
        // The path is reset first so that repeated calls do not pile up rectangles.
        this.path.reset();
        this.path.addRect(this.rect, Path.Direction.CW);
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void setPadding(float padding) {
        this.padding = padding;
    }
}
