/*
 * A read-only random-access list over a ByteString array. Its searches accept only ByteString
 * arguments.
 */
package com.fenroto.android;

import java.util.RandomAccess;

import okio.ByteString;

public final class ImmutableSfList extends AbstractImmutableList implements RandomAccess {
    public final ByteString[] elements;
    public final int[] indexes;

    public ImmutableSfList(ByteString[] elements, int[] indexes) {
        this.elements = elements;
        this.indexes = indexes;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-ByteString arguments, including null, are rejected before the inherited search runs:
        // contains answers false, and indexOf and lastIndexOf below answer -1.
        return (obj instanceof ByteString) && super.contains(obj);
    }

    @Override
    public final Object get(int index) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return this.elements[index];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf(obj);
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }
}
