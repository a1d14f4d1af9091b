/*
 * Keeps live bytes between start and end of one array; appends write at end, and reads copy out
 * from start and advance it. The data methods are synchronized.
 */
package com.xm.sdk;

/**
 * Growable byte FIFO: append at the end, read from the front. Used to reassemble frames and to
 * collect datagrams until a whole packet is in.
 */
public class DataBuffer {
    private byte[] data;
    private int start;
    private int end;

    public DataBuffer() {
        this(4096);
    }

    public DataBuffer(int capacity) {
        // Never smaller than 16 bytes, whatever capacity is passed.
        this.data = new byte[Math.max(capacity, 16)];
    }

    public synchronized void append(byte[] bytes) {
        append(bytes, bytes.length);
    }

    public synchronized void append(byte[] bytes, int length) {
        // When the tail is too short, live bytes move to the front: into the same array if they
        // fit with the new bytes, otherwise into a double-size or exact-size one. E.g. capacity
        // 16, start 10, end 14, append 8: 4 + 8 fits, so end becomes 12.
        if (end + length > data.length) {
            int size = end - start;
            byte[] target = size + length > data.length ? new byte[Math.max(data.length * 2, size + length)] : data;
            System.arraycopy(data, start, target, 0, size);
            data = target;
            start = 0;
            end = size;
        }
        System.arraycopy(bytes, 0, data, end, length);
        end += length;
    }

    /** Takes up to length bytes from the front; returns null when nothing is buffered. */
    public synchronized byte[] read(int length) {
        int n = Math.min(length, end - start);
        if (n <= 0) {
            return null;
        }
        byte[] out = new byte[n];
        System.arraycopy(data, start, out, 0, n);
        start += n;
        // Once empty, both indexes return to 0, so later appends start at the front without
        // compacting.
        if (start == end) {
            start = 0;
            end = 0;
        }
        return out;
    }

    public synchronized int size() {
        return end - start;
    }

    public synchronized void clear() {
        start = 0;
        end = 0;
    }

    public void reset() {
        clear();
    }
}
