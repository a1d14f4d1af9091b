/*
 * Iterator over two iterators that drains the first before the second, wrapping each element in a
 * StringValue.
 */
package com.fenroto.android;

import java.util.Iterator;
import java.util.NoSuchElementException;

/* Yields the integers of the first iterator as strings, then the strings of the second. */
public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator iterator, Iterator iterator2) {
        this.first = iterator;
        this.second = iterator2;
    }

    @Override
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override
    public final Object next() {
        StringValue stringValue;
        Iterator iterator = this.first;
        if (iterator.hasNext()) {
            // Elements of the first iterator must be Integer and those of the second must be
            // String, or the casts throw ClassCastException.
            stringValue = new StringValue(((Integer) iterator.next()).toString());
        } else {
            Iterator iterator2 = this.second;
            if (iterator2.hasNext()) {
                stringValue = new StringValue((String) iterator2.next());
            } else {
                // Reached only when both iterators are exhausted, which matches hasNext returning
                // false.
                throw new NoSuchElementException();
            }
        }
        return stringValue;
    }
}
