/*
 * Each call to iterator returns a new SourceIterator over this window; base and skipCount are
 * fixed at construction.
 */
package com.fenroto.android;

/**
 * The elements of base after the first skipCount ones.
 */
public final class CollectionWindow implements Iterable {
    public final Iterable base;
    public final int skipCount;

    public CollectionWindow(Iterable base, int skipCount) {
        this.base = base;
        this.skipCount = skipCount;
    }

    @Override
    public java.util.Iterator iterator() {
        return new SourceIterator(this);
    }
}
