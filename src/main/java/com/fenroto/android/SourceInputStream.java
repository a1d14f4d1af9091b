/*
 * Exposes three kinds of source as one InputStream, with kind choosing the cast. Kind 0 reads a
 * Buffer2 directly. Kind 1 reads a ByteBuffer. Kind 2 reads a BufferedSourceWrapper, refilling its
 * buffer from upstream up to 8192 bytes at a time and throwing once the wrapper is closed. The
 * caller must pass a source that matches the kind.
 */
package com.fenroto.android;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final Object source;

    public SourceInputStream(ReadableSource readableSource, int i) {
        super();
        this.kind = i;
        this.source = readableSource;
    }

    private final void noOp() {
    }

    @Override 
    public int available() throws IOException {
        switch (this.kind) {
            case 0:
                // The size is capped at Integer.MAX_VALUE because available() returns an int.
                return (int) Math.min(((Buffer2) this.source).size, Integer.MAX_VALUE);
            case 2:
                Object wrapper = this.source;
                if (((BufferedSourceWrapper) wrapper).closed) {
                    throw new IOException("closed");
                }
                return (int) Math.min(((BufferedSourceWrapper) wrapper).buffer.size, Integer.MAX_VALUE);
            default:
                return super.available();
        }
    }

    @Override 
    public void close() throws IOException {
        // Kind 0 has nothing to close; kind 2 closes the wrapper, so later reads throw "closed".
        switch (this.kind) {
            case 0:
                break;
            case 2:
                ((BufferedSourceWrapper) this.source).close();
                return;
            default:
                super.close();
                break;
        }
    }

    @Override 
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                Object byteSource = this.source;
                // "& 255" maps a signed byte into the range 0 to 255, so a data byte of -1 is
                // returned as 255 and only end of data returns -1.
                return ((Buffer2) byteSource).size > 0 ? ((Buffer2) byteSource).readByte() & 255 : -1;
            case 1:
                Object byteBuffer = this.source;
                if (!((ByteBuffer) byteBuffer).hasRemaining()) {
                    return -1;
                }
                return ((ByteBuffer) byteBuffer).get() & 255;
            default:
                Object wrapper = this.source;
                if (((BufferedSourceWrapper) wrapper).closed) {
                    throw new IOException("closed");
                }
                if (((BufferedSourceWrapper) wrapper).buffer.size == 0) {
                    // Refills only when the buffer is empty; -1 from upstream means end of data.
                    if (((BufferedSourceWrapper) wrapper).upstream.read(((BufferedSourceWrapper) wrapper).buffer, 8192) == -1) {
                        return -1;
                    }
                }
                return ((BufferedSourceWrapper) this.source).buffer.readByte() & 255;
        }
    }

    public final String toString() {
        switch (this.kind) {
            case 0:
                return ((BufferedByteSource) this.source) + ".inputStream()";
            case 2:
                return ((BufferedSourceWrapper) this.source) + ".inputStream()";
            default:
                return super.toString();
        }
    }

    public SourceInputStream(ByteBuffer byteBuffer) {
        super();
        this.kind = 1;
        // duplicate() gives this stream its own position and limit, so reading does not move the
        // caller's buffer, although the content is shared.
        this.source = byteBuffer.duplicate();
    }

    @Override 
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int count;
        switch (this.kind) {
            case 0:
                AppConfig.checkParameterNotNull(bytes, "sink");
                return ((Buffer2) this.source).read(bytes, offset, length);
            case 1:
                Object byteBuffer = this.source;
                if (!((ByteBuffer) byteBuffer).hasRemaining()) {
                    return -1;
                }
                // Never reads past what remains: for example, length 100 with 30 remaining copies
                // 30 bytes.
                count = Math.min(length, ((ByteBuffer) byteBuffer).remaining());
                ((ByteBuffer) this.source).get(bytes, offset, count);
                return count;
            default:
                AppConfig.checkParameterNotNull(bytes, "data");
                Object wrapper = this.source;
                if (((BufferedSourceWrapper) wrapper).closed) {
                    throw new IOException("closed");
                }
                // Rejects an offset and length that do not fit inside the array before any data is
                // read.
                Checks.checkOffsetAndCount(bytes.length, offset, length);
                if (((BufferedSourceWrapper) wrapper).buffer.size == 0) {
                    if (((BufferedSourceWrapper) wrapper).upstream.read(((BufferedSourceWrapper) wrapper).buffer, 8192) == -1) {
                        return -1;
                    }
                }
                // Returns at most what is buffered after one refill, which can be fewer bytes than
                // length.
                return ((BufferedSourceWrapper) this.source).buffer.read(bytes, offset, length);
        }
    }
}
