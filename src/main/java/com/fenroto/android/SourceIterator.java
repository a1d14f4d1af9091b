/*
 * Read-only iterator over one of three sources, picked by kind. Kind 0 walks an IndexedCollection
 * through count() and get(), kind 1 walks an Object array, and any other kind wraps an existing
 * Iterator. In the wrapped form, cursor counts the leading elements still to drop; the
 * CollectionWindow constructor sets it from skipCount. The drop happens lazily on the first
 * hasNext or next call, and remove always throws.
 */
package com.fenroto.android;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SourceIterator implements Iterator {
    public int cursor;
    public final int kind;
    public final Object source;

    /**
     * Meant for kinds 0 and 1. cursor starts at 0, so a wrapped iterator created through this
     * constructor drops nothing.
     */
    public SourceIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.cursor < ((IndexedCollection) this.source).count();
            case 1:
                return this.cursor < ((Object[]) this.source).length;
            default:
                // Skip the leading elements that are still pending before checking.
                while (this.cursor > 0) {
                    Iterator<?> iterator = (Iterator) this.source;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    iterator.next();
                    this.cursor--;
                }
                return ((Iterator) this.source).hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int i = this.cursor;
                this.cursor = i + 1;
                return ((IndexedCollection) this.source).get(i);
            case 1:
                try {
                    Object[] objArr = (Object[]) this.source;
                    int i2 = this.cursor;
                    this.cursor = i2 + 1;
                    return objArr[i2];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so cursor stays at the array length and repeated calls
                    // keep failing the same way.
                    this.cursor--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // Same drop loop as in hasNext. With skipCount 2 over a, b, c, d, the first call
                // drops a and b and returns c. If the source runs out while dropping, the loop
                // stops early and the source's own next decides what happens.
                while (this.cursor > 0) {
                    Iterator<?> iterator = (Iterator) this.source;
                    if (!iterator.hasNext()) {
                        break;
                    }
                    iterator.next();
                    this.cursor--;
                }
                return ((Iterator) this.source).next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public SourceIterator(CollectionWindow source) {
        this.kind = 2;
        this.source = source.base.iterator();
        this.cursor = source.skipCount;
    }
}
