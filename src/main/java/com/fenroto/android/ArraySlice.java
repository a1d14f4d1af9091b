/*
 * The limit is exclusive, so the covered length is limit minus offset: offset 4 and limit 10 cover
 * six bytes.
 */
package com.fenroto.android;

/**
 * The backing array of a byte buffer with the range [offset, limit) that the buffer covers.
 */
public final class ArraySlice {
    public final int offset;
    public final int limit;
    public final byte[] data;

    public ArraySlice(int offset, int limit, byte[] data) {
        this.offset = offset;
        this.limit = limit;
        this.data = data;
    }
}
