/*
 * Static conversions between Java numbers and byte arrays, plus bit-field readers for single
 * bytes; the get-prefixed methods only delegate to their plain twins.
 */
package com.xm.sdk;

/**
 * Byte-order helpers for the device protocol. Multi-byte fields are little-endian, as the device
 * writes its C structs; bit and nibble helpers read single header bytes.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] intToBytes(int value) {
        // Lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** Reads the first four bytes; shorter arrays are zero-padded. */
    public static int bytesToInt(byte[] b) {
        int value = 0;
        for (int i = 0; i < 4 && i < b.length; i++) {
            // & 0xff stops sign extension: without it, byte 0x80 would set every higher bit. For
            // example, {0x78, 0x56} gives 0x5678.
            value |= (b[i] & 0xff) << (8 * i);
        }
        return value;
    }

    /** Reads the first two bytes as a signed short. */
    public static short bytesToShort(byte[] b) {
        // Needs at least one byte; a one-byte array reads as its unsigned value.
        int value = b[0] & 0xff;
        if (b.length > 1) {
            value |= (b[1] & 0xff) << 8;
        }
        // The cast keeps bit 15 as the sign: {0x00, 0x80} gives -32768.
        return (short) value;
    }

    public static long bytesToLong(byte[] b) {
        long value = 0;
        for (int i = 0; i < 8 && i < b.length; i++) {
            // Widening to long before the shift matters, because an int shift by 32 or more wraps
            // its count.
            value |= (long) (b[i] & 0xff) << (8 * i);
        }
        return value;
    }

    public static int highNibble(byte b) {
        return (b >> 4) & 0x0f;
    }

    public static int lowNibble(byte b) {
        return b & 0x0f;
    }

    public static int getHighNibble(byte b) {
        return highNibble(b);
    }

    public static int getLowNibble(byte b) {
        return lowNibble(b);
    }

    public static int low7Bits(byte b) {
        return b & 0x7f;
    }

    public static int getLow5Bits(byte b) {
        return b & 0x1f;
    }

    public static int bit(byte b, int index) {
        return (b >> index) & 1;
    }

    public static int getBit(byte b, int index) {
        return bit(b, index);
    }
}
