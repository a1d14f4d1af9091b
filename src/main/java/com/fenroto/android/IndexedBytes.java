/*
 * Holds an int index and a byte array in final fields; the two constructors take the same values
 * in either argument order.
 */
package com.fenroto.android;

public final class IndexedBytes {
    public final int index;

    public final byte[] data;

    public IndexedBytes(int index, byte[] data) {
        this.index = index;
        this.data = data;
    }

    public IndexedBytes(byte[] data, int index) {
        this.data = data;
        this.index = index;
    }
}
