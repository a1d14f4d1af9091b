/*
 * Wraps a copy of the given list, so later changes to the source do not show here. Only get and
 * size are overridden, so AbstractList's add, set and remove throw UnsupportedOperationException.
 */
package com.fenroto.android;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unmodifiable list of the frames of a report thread or exception; equal to any list with the
 * same elements.
 */
public final class FrameList extends AbstractList {
    public final List items;

    public FrameList(List items) {
        this.items = new ArrayList(items);
    }

    @Override
    public final Object get(int index) {
        return this.items.get(index);
    }

    @Override
    public final int size() {
        return this.items.size();
    }
}
