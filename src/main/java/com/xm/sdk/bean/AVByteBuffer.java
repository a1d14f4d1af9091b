/*
 * Holds unread bytes in data between start (the first unread byte) and end (one past the last).
 * Writes append at end and reads advance start. When a write would run past the array, the unread
 * bytes are moved to the front, and the array grows only if they still do not fit. Every method
 * shares the object's lock, so a peek and the fetch that follows are not atomic together.
 */
package com.xm.sdk.bean;

/**
 * Byte FIFO for the raw video channel: reads of 1 KiB are stored, then headers and payloads are
 * fetched from the front. fetchData(n, true) peeks without consuming.
 */
public class AVByteBuffer {
    /**
     * Starts at 256 KiB and never shrinks.
     */
    private byte[] data = new byte[256 * 1024];
    private int start;
    private int end;

    public synchronized void storeData(byte[] bytes, int length) {
        // Example: with capacity 262144, start 200000, end 262000 and length 1024, there are 62000
        // unread bytes; 63024 fits, so they move to the front of the same array.
        if (end + length > data.length) {
            int size = end - start;
            // When the unread bytes plus the new ones exceed capacity, the array grows to twice
            // its size or to the exact need, whichever is larger.
            byte[] target = size + length > data.length ? new byte[Math.max(data.length * 2, size + length)] : data;
            // System.arraycopy handles the overlapping move within one array correctly.
            System.arraycopy(data, start, target, 0, size);
            data = target;
            start = 0;
            end = size;
        }
        // Copies from index 0 of bytes; a length larger than bytes.length throws.
        System.arraycopy(bytes, 0, data, end, length);
        end += length;
    }

    public synchronized int getReadableBytes() {
        return end - start;
    }

    public byte[] fetchData(int length) {
        return fetchData(length, false);
    }

    /** Returns up to length bytes from the front; consumes them unless peek is true. */
    public synchronized byte[] fetchData(int length, boolean peek) {
        // Clamps to the unread count and to zero. Asking for 100 with 40 unread returns 40 bytes,
        // and a negative length returns an empty array.
        int n = Math.max(0, Math.min(length, end - start));
        byte[] out = new byte[n];
        System.arraycopy(data, start, out, 0, n);
        if (!peek) {
            start += n;
            // Once everything is read, both indexes return to 0, so later writes avoid a move.
            if (start == end) {
                start = 0;
                end = 0;
            }
        }
        return out;
    }

    public synchronized void clear() {
        // Discards unread bytes but keeps the current array size.
        start = 0;
        end = 0;
    }
}
