/*
 * Builds a table of all 32 masked format codes once, then decodes by nearest-neighbour search over
 * it. The candidate with the fewest differing bits against either read copy wins, and its 5-bit
 * value is split into the error-correction and mask fields.
 */
package com.fenroto.android;

/**
 * QR format information: 2 error correction bits and a 3-bit data mask, sent as a 15-bit BCH
 * code (generator 0x537) masked with 0x5412.
 */
public final class FormatInfo {
    private static final int[] CODES = new int[32];

    static {
        for (int data = 0; data < 32; data++) {
            // The 5 data bits sit above 10 zero bits. The loop clears bits 14 to 10 by XORing in
            // the shifted generator, which leaves the 10-bit remainder. Data 0 leaves remainder 0,
            // so its code is 0x5412.
            int rem = data << 10;
            for (int bit = 14; bit >= 10; bit--) {
                if ((rem & (1 << bit)) != 0) {
                    rem ^= 0x537 << (bit - 10);
                }
            }
            CODES[data] = ((data << 10) | rem) ^ 0x5412;
        }
    }

    public final int errorCorrectionBits;
    public final int dataMask;

    public FormatInfo(int data) {
        // For example, data 13 (binary 01101) gives error correction bits 1 and mask 5.
        this.errorCorrectionBits = (data >> 3) & 3;
        this.dataMask = data & 7;
    }

    /** The closest code to either read copy, within 3 bits; null when none is that close. */
    public static FormatInfo decode(int first, int second) {
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int data = 0; data < 32; data++) {
            int d1 = Integer.bitCount(first ^ CODES[data]);
            int d2 = Integer.bitCount(second ^ CODES[data]);
            int d = Math.min(d1, d2);
            // Strict less-than keeps the lowest data value when distances tie.
            if (d < bestDistance) {
                bestDistance = d;
                best = data;
            }
        }
        return bestDistance <= 3 ? new FormatInfo(best) : null;
    }
}
