/*
 * A single static helper maps each byte to two characters through a 16-entry digit table, high
 * nibble first; e.g. 0x3A becomes "3a".
 */
package com.xm.ble.utils;

/**
 * Hex text of byte arrays, for the logs.
 */
public final class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /** Two lower-case hex digits per byte, no separator; null gives "". */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // & 0x0f drops the sign bits the shift copies in, so byte -1 gives index 15, not a
            // negative one.
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
