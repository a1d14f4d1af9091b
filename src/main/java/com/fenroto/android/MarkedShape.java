package com.fenroto.android;

/**
 * Marks an edge treatment whose path must be intersected with the shape's edge.
 */
public interface MarkedShape {
}
