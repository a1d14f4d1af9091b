/*
 * Passes every write through to the stream in out and adds its length to bytesWritten. Any write
 * after closed is set throws IllegalStateException. close() changes neither out nor the closed
 * flag.
 */
package com.fenroto.android;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
    public OutputStream out;
    public boolean closed;
    public long bytesWritten;

    public final void write(int b) throws IOException {
        // Single bytes go through the array overload so the closed check and the counting stay in
        // one place.
        this.write(new byte[]{(byte) b}, 0, 1);
    }
    public final void write(byte[] source) throws IOException {
        this.write(source, 0, source.length);
    }
    public final void write(byte[] source, int offset, int length) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("ZipEntryOutputStream is closed");
        }
        this.out.write(source, offset, length);
        this.bytesWritten += (long)length;
    }
    public final void close() {
    }
}
