/*
 * Wraps an input stream and splices extra bytes into it. The first two source bytes pass through,
 * then the 29 bytes of exifHeader, then one orientation byte, then the rest of the source.
 * position counts bytes handed to the caller, not bytes read from the source, and both read
 * methods choose their branch from it.
 */
package com.fenroto.android;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OrientationInputStream extends FilterInputStream {
    public static final byte[] exifHeader = {-1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0};
    public static final int headerLength = exifHeader.length + 2;
    public final byte orientation;
    public int position;

    public OrientationInputStream(InputStream is, int orientation) {
        super(is);
        // Accepts -1 to 8; stored as a byte, -1 is returned by read() as 255.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readlimit) {
        // Marking is refused because position cannot be wound back together with the source.
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        int result;
        if (this.position >= 2 && this.position <= headerLength) {
            // headerLength is 31: positions 2 to 30 give exifHeader[0] to exifHeader[28], and
            // position 31 gives the orientation.
            if (this.position == headerLength) {
                result = this.orientation & 255;
            } else {
                result = exifHeader[this.position - 2] & 255;
            }
        } else {
            result = super.read();
        }
        // End of stream (-1) is not counted, so position stays at the number of bytes actually
        // delivered.
        if (result != -1) {
            this.position++;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int result;
        if (this.position > headerLength) {
            result = super.read(buffer, byteOffset, byteCount);
        } else if (this.position == headerLength) {
            buffer[byteOffset] = this.orientation;
            result = 1;
        } else if (this.position < 2) {
            result = super.read(buffer, byteOffset, 2 - this.position);
        } else {
            // Copies as much of the header as fits. For example, at position 2 with a 100-byte
            // request it copies min(29, 100) = 29 bytes and leaves position at 31, so the next
            // call returns only the orientation byte.
            result = Math.min(headerLength - this.position, byteCount);
            System.arraycopy(exifHeader, this.position - 2, buffer, byteOffset, result);
        }
        if (result > 0) {
            this.position += result;
        }
        return result;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            this.position = (int) (((long) this.position) + skipped);
        }
        return skipped;
    }
}
