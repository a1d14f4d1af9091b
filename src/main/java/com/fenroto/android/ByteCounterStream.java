/*
 * Discards the bytes written to it and only adds their number to count.
 */
package com.fenroto.android;

import java.io.OutputStream;

public final class ByteCounterStream extends OutputStream {
    public long count;

    @Override
    public final void write(int i) {
        this.count++;
    }

    @Override
    public final void write(byte[] buffer) {
        this.count += buffer.length;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        if (offset < 0 || offset > buffer.length || length < 0) {
            throw new IndexOutOfBoundsException();
        }
        int end = offset + length;
        // end < 0 catches int overflow: for example, offset 10 with length Integer.MAX_VALUE wraps
        // negative.
        if (end > buffer.length || end < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.count += length;
    }
}
