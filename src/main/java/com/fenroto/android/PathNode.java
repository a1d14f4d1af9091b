/*
 * Declares a node with x/y, start and end points, radius and weight, hit testing at an offset,
 * reset and collapse, and links to previous, next, parent, first child and last child.
 */
package com.fenroto.android;

import android.graphics.PointF;

public interface PathNode {
    boolean contains(float dx, float dy);

    void reset();

    PointF getEndPoint();

    void setNext(PathNode node);

    float getRadius();

    float getWeight();

    void setPrevious(PathNode node);

    PathNode getFirstChild();

    float getX();

    float getY();

    PathNode getLastChild();

    PathNode getNextSibling();

    PathNode getParent();

    PointF getStartPoint();

    void collapse();

    boolean removeAt(float value);

    int getIndex();
}
