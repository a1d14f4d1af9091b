/*
 * A single-method sink that receives items one call at a time.
 */
package com.fenroto.android;

/**
 * Takes the items handed to it, one call each.
 */
public interface ItemConsumer {
    void accept(Object item);
}
