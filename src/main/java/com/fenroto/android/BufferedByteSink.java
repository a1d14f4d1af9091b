/*
 * Collects writes in a Buffer2 and passes them to a ByteSink only at flush or close. close flushes
 * the buffer first, then closes the sink, and does this only once.
 */
package com.fenroto.android;

import java.io.Closeable;
import java.io.IOException;

/**
 * A buffer in front of a sink: writes collect in buffer and go on at flush() and close().
 */
public final class BufferedByteSink implements Closeable {
    public final ByteSink sink;
    public final Buffer2 buffer = new Buffer2();
    public boolean closed;

    public BufferedByteSink(ByteSink sink) {
        this.sink = sink;
    }

    public BufferedByteSink write(byte[] source, int offset, int byteCount) {
        this.buffer.buffer.write(source, offset, byteCount);
        // size is kept equal to the inner buffer's length, because flush reads it to decide
        // whether to write.
        this.buffer.size = this.buffer.buffer.size();
        return this;
    }

    public void flush() throws IOException {
        // An empty buffer skips the write, but the sink is flushed anyway.
        if (this.buffer.size > 0) {
            this.sink.write(this.buffer, this.buffer.size);
        }
        this.sink.flush();
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Set before flushing, so a second close returns at once even if the first flush threw.
        this.closed = true;
        flush();
        this.sink.close();
    }
}
