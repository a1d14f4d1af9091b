/*
 * Read-only access by position: count() elements, each fetched with get(index).
 */
package com.fenroto.android;

/**
 * A read-only collection read by index.
 */
public interface IndexedCollection {
    int count();

    Object get(int index);
}
