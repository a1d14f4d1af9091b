/*
 * Keeps three int state words that updateChars resets to fixed seeds and then advances byte by
 * byte through updateByte. Two of the words take CRC-32 table steps.
 */
package com.fenroto.android;

public final class Crc32Calculator {

    /**
     * CRC-32 table for the reflected polynomial 0xEDB88320, one entry per byte value. Entry 0 is 0
     * because shifting zero never sets the low bit.
     */
    public static final int[] CRC_TABLE;

    static {
        int[] table = new int[256];

        for (int n = 0; n < 256; n++) {
            int c = n;

            for (int k = 0; k < 8; k++) {
                if ((c & 1) == 1) {
                    c = 0xedb88320 ^ (c >>> 1);
                } else {
                    c = c >>> 1;
                }
            }

            table[n] = c;
        }

        CRC_TABLE = table;
    }

    public final int[] state;

    public Crc32Calculator() {
        this.state = new int[3];
    }

    public final void updateChars(char[] chars, boolean signed) {
        // The state is reseeded on every call, so afterwards it reflects only this array.
        this.state[0] = 305419896;
        this.state[1] = 591751049;
        this.state[2] = 878082192;
        byte[] bytes = DensityUtils.charsToBytes(chars, signed);

        for (byte b : bytes) {
            updateByte((byte) (b & 0xff));
        }
    }

    public final void updateByte(byte b) {
        this.state[0] = CRC_TABLE[(b ^ this.state[0]) & 0xff] ^ (this.state[0] >>> 8);
        this.state[1] = this.state[1] + (this.state[0] & 0xff);
        // int arithmetic wraps modulo 2^32.
        this.state[1] = this.state[1] * 134775813 + 1;
        // Bits 24–31 of state[1] feed the CRC step of state[2].
        this.state[2] = CRC_TABLE[(((byte) (this.state[1] >> 24) & 0xff) ^ this.state[2]) & 0xff] ^ (this.state[2] >>> 8);
    }
}
