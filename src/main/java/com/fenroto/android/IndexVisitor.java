/*
 * Callback that receives each element together with its position.
 */
package com.fenroto.android;

/**
 * Visited with each indexed element in turn.
 */
public interface IndexVisitor {
    void appendValue(IndexedElement element, int index);
}
