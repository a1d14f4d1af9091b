/*
 * Each character's low 8 bits become one byte. Characters past the fourth are dropped and shorter
 * strings are zero-padded, so "ab" gives 'a', 'b', 0, 0, and null gives four zero bytes.
 */
package com.fenroto.android;

/**
 * Four-character codes (box types) as the 4 bytes written in a box header.
 */
public final class FourCc {
    public static byte[] toBytes(String type) {
        byte[] bytes = new byte[4];
        if (type != null) {
            for (int i = 0; i < Math.min(4, type.length()); i++) {
                bytes[i] = (byte) type.charAt(i);
            }
        }
        return bytes;
    }
}
