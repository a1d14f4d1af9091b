/*
 * Serves typed reads (numbers, strings, lines, byte strings) from an internal Buffer2 that is
 * filled from a ReadableSource on demand. Fixed-size reads call require, which calls request to
 * pull 8 KiB chunks until enough bytes are buffered, then decode from the buffer. readString
 * drains upstream to its end, and readUtf8Line reads until a newline appears. close shuts upstream
 * and empties the buffer; after that, most methods throw IllegalStateException through checkOpen.
 */
package com.fenroto.android;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.ByteString;
import okio.Timeout;

/**
 * A buffered source over an upstream source: reads are served from buffer, which is refilled from
 * upstream in 8 KiB steps as needed.
 */
public final class BufferedSourceWrapper implements BufferedByteSource {
    public final ReadableSource upstream;
    public final Buffer2 buffer = new Buffer2();
    public boolean closed;

    public BufferedSourceWrapper(ReadableSource upstream) {
        this.upstream = upstream;
    }

    private void checkOpen() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
    }

    /** Reads from upstream until the buffer holds byteCount bytes; false if upstream ends first. */
    public boolean request(long byteCount) {
        checkOpen();
        // A count the buffer already covers, such as 0, returns true without reading; otherwise
        // each round adds up to 8192 bytes.
        while (this.buffer.size < byteCount) {
            if (this.upstream.read(this.buffer, 8192) == -1) {
                return false;
            }
        }
        return true;
    }

    /** Reads everything upstream has left into the buffer. */
    private void readAll() {
        // Asking for one byte more than is held forces one more upstream read on each pass, until
        // upstream reports -1.
        while (request(this.buffer.size + 1)) {
            // keeps reading until upstream is exhausted
        }
    }

    @Override
    public Buffer2 buffer() {
        return this.buffer;
    }

    @Override
    public boolean exhausted() {
        checkOpen();
        // An empty buffer triggers one upstream read, so this call can block and fill the buffer.
        // It is true only if that read reports the end.
        return this.buffer.exhausted() && this.upstream.read(this.buffer, 8192) == -1;
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, 2);
    }

    @Override
    public long readLong() throws EOFException {
        require(8);
        return this.buffer.readLong();
    }

    @Override
    public byte readByte() throws EOFException {
        require(1);
        return this.buffer.readByte();
    }

    @Override
    public ByteString readByteString(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    @Override
    public void require(long byteCount) throws EOFException {
        // When upstream runs short, the bytes already read stay in the buffer.
        if (!request(byteCount)) {
            throw new EOFException();
        }
    }

    @Override
    public int readInt() throws EOFException {
        require(4);
        return this.buffer.readInt();
    }

    @Override
    public short readShort() throws EOFException {
        require(2);
        return this.buffer.readShort();
    }

    @Override
    public String readString(Charset charset) {
        // Decodes all of upstream, so it returns only once upstream has ended.
        readAll();
        return this.buffer.readString(charset);
    }

    @Override
    public String readUtf8(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readUtf8(byteCount);
    }

    @Override
    public String readUtf8Line() throws EOFException {
        long newline;
        // Each miss pulls another 8 KiB chunk before searching again.
        while ((newline = this.buffer.buffer.indexOf((byte) '\n')) == -1) {
            if (this.upstream.read(this.buffer, 8192) == -1) {
                // At the end, a final line without '\n' is still returned; null means nothing was
                // left.
                return this.buffer.size != 0 ? this.buffer.readUtf8(this.buffer.size) : null;
            }
        }
        String line = this.buffer.readUtf8(newline);
        this.buffer.skip(1);
        // Drops a trailing carriage return, so "ab\r\n" gives "ab".
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    @Override
    public int select(ImmutableSfList options) {
        int longest = 0;
        for (Object element : options.elements) {
            // Elements are cast to ByteString. The longest one sets how many bytes must be
            // buffered so that every option can match.
            longest = Math.max(longest, ((ByteString) element).size());
        }
        // The result is ignored: near the end fewer bytes may be buffered, and the buffer's select
        // decides with what it has.
        request(longest);
        return this.buffer.select(options);
    }

    @Override
    public void skip(long byteCount) throws EOFException {
        require(byteCount);
        this.buffer.skip(byteCount);
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        checkOpen();
        // Upstream is read only when nothing is buffered, so one call returns at most the bytes
        // already held, or one fresh chunk.
        if (this.buffer.size == 0 && this.upstream.read(this.buffer, 8192) == -1) {
            return -1;
        }
        return this.buffer.read(sink, Math.min(byteCount, this.buffer.size));
    }

    @Override
    public int read(ByteBuffer sink) throws IOException {
        if (this.buffer.size == 0 && this.upstream.read(this.buffer, 8192) == -1) {
            return -1;
        }
        return this.buffer.read(sink);
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        // A failing upstream close is swallowed so that the buffer is still emptied.
        try {
            this.upstream.close();
        } catch (IOException ignored) {
        }
        this.buffer.buffer.clear();
        this.buffer.size = 0;
    }

    @Override
    public String toString() {
        return "buffer(" + this.upstream + ")";
    }
}
