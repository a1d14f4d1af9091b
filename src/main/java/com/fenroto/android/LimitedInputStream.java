/*
 * Caps how many bytes can be read or skipped after mark, with limit holding the bytes left and
 * Integer.MIN_VALUE meaning no cap. getEffectiveRead trims each request to the cap, or returns -1
 * once the cap reaches zero, and update subtracts what the wrapped stream actually consumed. mark
 * sets the cap to its read limit and reset removes it.
 */
package com.fenroto.android;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int limit;

    public LimitedInputStream(SourceInputStream inputStream) {
        super(inputStream);
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Example: with limit 5, a request for 8 gives 5 and a request for 3 gives 3. With limit 0 it
     * gives -1, which read reports as end of stream and skip as 0 bytes skipped.
     */
    public final long getEffectiveRead(long requested) {
        int current = this.limit;
        if (current == 0) {
            return -1L;
        }
        return (current == Integer.MIN_VALUE || requested <= ((long) current)) ? requested : current;
    }

    public final void update(long consumed) {
        int current = this.limit;
        // A consumed count of -1 is the wrapped stream's end-of-stream result, so it leaves the
        // remaining count unchanged.
        if (current != Integer.MIN_VALUE && consumed != -1) {
            this.limit = (int) (current - consumed);
        }
    }

    @Override
    public final int available() throws IOException {
        int current = this.limit;
        // With a cap, this never reports more than the bytes the cap still allows.
        return current == Integer.MIN_VALUE ? super.available() : Math.min(current, super.available());
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (getEffectiveRead(1L) == -1) {
            return -1;
        }
        int read = super.read();
        update(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long requested) throws IOException {
        long effectiveRead = getEffectiveRead(requested);
        if (effectiveRead == -1) {
            return 0L;
        }
        long skip = super.skip(effectiveRead);
        update(skip);
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // The result is either length or the int limit, so the cast back to int keeps its value.
        int effectiveRead = (int) getEffectiveRead(length);
        if (effectiveRead == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, effectiveRead);
        update(read);
        return read;
    }
}
