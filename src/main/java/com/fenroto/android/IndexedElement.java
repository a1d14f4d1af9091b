package com.fenroto.android;

/**
 * An element that an IndexVisitor visits by its index.
 */
public interface IndexedElement {
}
