/*
 * Wraps a stream and lets at most 1048577 bytes through. The remaining counter drops by the bytes
 * actually read or skipped, and at zero each read returns -1 as end of stream. mark and reset save
 * and restore the counter along with the inner stream's mark.
 */
package com.fenroto.android;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream2 extends FilterInputStream {
    public long markedRemaining;
    public long remaining;

    public LimitedInputStream2(InputStream inputStream) {
        super(inputStream);
        // -1 means no mark has been taken, and reset throws "Mark not set" in that state.
        this.markedRemaining = -1L;
        // 1048577 equals 1024 × 1024 + 1.
        this.remaining = 1048577L;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        // With 5000 bytes available and 10 remaining, the result is 10; the minimum never exceeds
        // an int, so the cast is safe.
        return (int) Math.min(this.in.available(), this.remaining);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int i) {
        this.in.mark(i);
        this.markedRemaining = this.remaining;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        int read = this.in.read();
        if (read != -1) {
            // End of stream leaves the count unchanged.
            this.remaining--;
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (this.markedRemaining != -1) {
            this.in.reset();
            this.remaining = this.markedRemaining;
        } else {
            throw new IOException("Mark not set");
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long j) throws IOException {
        // The count drops by what the inner stream actually skipped, which can be less than asked.
        long min = Math.min(j, this.remaining);
        long skip = this.in.skip(min);
        this.remaining -= skip;
        return skip;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        long j = this.remaining;
        if (j == 0) {
            return -1;
        }
        // The request is cut to the remaining bytes. Asking for 8192 with 100 left reads at most
        // 100, and the value never exceeds i2, so the cast is safe.
        int read = this.in.read(bArr, i, (int) Math.min(i2, j));
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }
}
