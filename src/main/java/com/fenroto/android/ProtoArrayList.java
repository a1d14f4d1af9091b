/*
 * Protobuf-style list backed by an ArrayList. Every change first calls ensureIsMutable and then
 * bumps modCount. EMPTY is made immutable once, when the class loads. sliceFrom always returns a
 * new mutable copy, so even EMPTY can be grown by copying.
 */
package com.fenroto.android;

import java.util.ArrayList;

/**
 * Repeated field backed by an ArrayList; EMPTY is the shared immutable empty list.
 */
public final class ProtoArrayList extends ProtoListBase implements SliceableList {
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new ArrayList(0));

    static {
        // Runs at class initialisation, so EMPTY is immutable before any code can reach it.
        EMPTY.makeImmutable();
    }

    public final ArrayList items;

    public ProtoArrayList(ArrayList items) {
        this.items = items;
    }

    /** A mutable copy with room for capacity elements. */
    @Override
    public final SliceableList sliceFrom(int capacity) {
        // The capacity may not be smaller than the current size; for example, size 5 with capacity
        // 3 throws.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        // The new ArrayList copy leaves this list, even an immutable one, unchanged.
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(this.items);
        return new ProtoArrayList(copy);
    }

    @Override
    public final Object get(int index) {
        return this.items.get(index);
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void add(int index, Object element) {
        // On an immutable list such as EMPTY, this check is expected to throw before the backing
        // list is touched.
        ensureIsMutable();
        this.items.add(index, element);
        // modCount is the list's change counter, read by iterators to notice changes made while
        // they iterate.
        this.modCount++;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureIsMutable();
        Object old = this.items.set(index, element);
        this.modCount++;
        return old;
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        Object old = this.items.remove(index);
        this.modCount++;
        return old;
    }
}
