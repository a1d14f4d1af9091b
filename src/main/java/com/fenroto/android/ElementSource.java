/*
 * Wraps a BitArray, caching its size, and reads runs of its bits as unsigned numbers.
 */
package com.fenroto.android;

import com.google.zxing.common.BitArray;

/**
 * The bits of an expanded RSS barcode, read as numbers.
 */
public final class ElementSource {
    public final BitArray bits;
    public final int size;

    public ElementSource(BitArray bits) {
        this.bits = bits;
        this.size = bits.getSize();
    }

    /** The count bits from pos as an unsigned number, most significant bit first. */
    public static int readBits(int pos, int count, ElementSource source) {
        int value = 0;
        // Example: bits 1, 0, 1 from pos with count 3 give 4 + 0 + 1 = 5. count must stay below 32
        // to keep the result non-negative.
        for (int i = 0; i < count; i++) {
            if (source.bits.get(pos + i)) {
                value |= 1 << (count - i - 1);
            }
        }
        return value;
    }
}
