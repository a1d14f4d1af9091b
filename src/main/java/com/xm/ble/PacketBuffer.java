/*
 * Every method holds the instance lock, so packets appended from one thread and a read from
 * another never interleave. Callers append each packet, check length, then take the joined bytes
 * and optionally start over.
 */
package com.xm.ble;

import java.io.ByteArrayOutputStream;

/**
 * Joins the content of the packets of one message until the last packet has come.
 */
public class PacketBuffer {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public synchronized void append(byte[] content) {
        // A null packet is skipped and adds nothing to length.
        if (content != null) {
            buffer.write(content, 0, content.length);
        }
    }

    public synchronized int length() {
        return buffer.size();
    }

    public synchronized void clear() {
        buffer.reset();
    }

    /** The first size bytes joined so far; with clear set the buffer starts empty again. */
    public synchronized byte[] toByteArray(int size, boolean clear) {
        byte[] all = buffer.toByteArray();
        // Asking for more than is held returns only what is held, never padded: with 5 bytes
        // joined, size 8 yields 5 bytes.
        byte[] out = new byte[Math.min(size, all.length)];
        System.arraycopy(all, 0, out, 0, out.length);
        if (clear) {
            buffer.reset();
        }
        return out;
    }
}
