/*
 * Models one movable straight line of a photo-puzzle layout. It also serves as a PathNode: the
 * tree and sibling accessors map onto its four neighbour lines. Dragging is done in two steps:
 * collapse() records the current ends, and removeAt(offset) then places both ends at that record
 * plus offset. reset() snaps the ends back onto the neighbouring lines. start and end are final
 * PointF objects that are changed in place, so anything holding them sees every move.
 */
package com.fenroto.android;

import android.graphics.PointF;

/**
 * A straight line of a photo puzzle: a border or a divider between cells. direction is 1 for a
 * horizontal line and 2 for a vertical one. It runs from startLine to endLine, between its
 * parallel neighbours upperLine and lowerLine; cornerA to cornerD are the corners of the cell it
 * was cut from.
 */
public final class PatchEdge implements PathNode {
    public final PointF start;
    public final PointF end;
    public final int direction;
    public PointF cornerA;
    public PointF cornerB;
    public PointF cornerC;
    public PointF cornerD;
    public PatchEdge startLine;
    public PatchEdge endLine;
    public PatchEdge upperLine;
    public PatchEdge lowerLine;
    private final PointF startBeforeMove = new PointF();
    private final PointF endBeforeMove = new PointF();

    public PatchEdge(PointF start, PointF end) {
        this.start = start;
        this.end = end;
        // Equal y values mean horizontal (1) and anything else means vertical (2), so a line whose
        // two ends are the same point counts as horizontal.
        this.direction = start.y == end.y ? 1 : 2;
    }

    /** True when the point is within 20 px of the line. */
    @Override
    public boolean contains(float dx, float dy) {
        // A hit test on the bounding box grown by 20 on every side. For a line from (0,100) to
        // (300,100), x from -20 to 320 and y from 80 to 120 are accepted.
        float extra = 20.0f;
        return dx >= getX() - extra && dx <= getWeight() + extra && dy >= getY() - extra && dy <= getRadius() + extra;
    }

    /** Brings the line's ends back onto the lines it runs between. */
    @Override
    public void reset() {
        // A horizontal line takes its x ends from the smallest x of startLine and of endLine, and
        // a vertical line takes its y ends from their smallest y. A missing neighbour leaves that
        // end where it is.
        if (this.direction == 1) {
            if (this.startLine != null) {
                this.start.x = this.startLine.getX();
            }
            if (this.endLine != null) {
                this.end.x = this.endLine.getX();
            }
        } else {
            if (this.startLine != null) {
                this.start.y = this.startLine.getY();
            }
            if (this.endLine != null) {
                this.end.y = this.endLine.getY();
            }
        }
    }

    @Override
    public PointF getEndPoint() {
        return this.end;
    }

    @Override
    public PointF getStartPoint() {
        return this.start;
    }

    @Override
    public void setNext(PathNode node) {
        this.lowerLine = (PatchEdge) node;
    }

    @Override
    public void setPrevious(PathNode node) {
        this.upperLine = (PatchEdge) node;
    }

    /** The largest y of the line. */
    @Override
    public float getRadius() {
        return Math.max(this.start.y, this.end.y);
    }

    /** The largest x of the line. */
    @Override
    public float getWeight() {
        return Math.max(this.start.x, this.end.x);
    }

    /** The smallest x of the line. */
    @Override
    public float getX() {
        return Math.min(this.start.x, this.end.x);
    }

    /** The smallest y of the line. */
    @Override
    public float getY() {
        return Math.min(this.start.y, this.end.y);
    }

    /**
     * The PathNode accessors map to neighbours: getFirstChild is startLine, getNextSibling is
     * endLine, getLastChild and setNext are lowerLine, and getParent and setPrevious are
     * upperLine.
     */
    @Override
    public PathNode getFirstChild() {
        return this.startLine;
    }

    @Override
    public PathNode getNextSibling() {
        return this.endLine;
    }

    @Override
    public PathNode getLastChild() {
        return this.lowerLine;
    }

    @Override
    public PathNode getParent() {
        return this.upperLine;
    }

    /** Remembers where the line is before it is dragged. */
    @Override
    public void collapse() {
        // This must come before removeAt. Until the first call the saved points are (0,0), so a
        // drag would place the line at the bare offset.
        this.startBeforeMove.set(this.start);
        this.endBeforeMove.set(this.end);
    }

    /** Drags the line by offset across its direction, from where collapse() left it. */
    @Override
    public boolean removeAt(float offset) {
        if (this.direction == 1) {
            this.start.y = this.startBeforeMove.y + offset;
            this.end.y = this.endBeforeMove.y + offset;
        } else {
            this.start.x = this.startBeforeMove.x + offset;
            this.end.x = this.endBeforeMove.x + offset;
        }
        return true;
    }

    @Override
    public int getIndex() {
        // getIndex reports the direction: 1 for horizontal, 2 for vertical.
        return this.direction;
    }
}
