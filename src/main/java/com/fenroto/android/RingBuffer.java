/*
 * The array length is fixed at construction, and a negative capacity throws
 * NegativeArraySizeException.
 */
package com.fenroto.android;

/** Fixed number of slots for request data; the capacity is set once. */
public final class RingBuffer {
    public final Object[] slots;

    public RingBuffer(int capacity) {
        this.slots = new Object[capacity];
    }
}
