/*
 * Converts A-law bytes to PCM one sample at a time through alawToLinear; decodeG711a only lays out
 * the resulting samples.
 */
package com.fenroto.android;

/**
 * G.711 A-law decoder for the camera's talk-back audio: each input byte is one sample, each
 * output sample is 16-bit PCM, little-endian.
 */
public final class G711Codec {
    public static G711Codec instance;

    /** Decodes the first length bytes of data; null when there is nothing to decode. */
    public byte[] decodeG711a(byte[] data, int length) {
        if (data == null || length <= 0) {
            return null;
        }
        // Two output bytes per input byte, so 160 A-law bytes give 320 PCM bytes. length must not
        // exceed data.length, or the loop throws.
        byte[] pcm = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            short sample = alawToLinear(data[i]);
            // Low byte first, then high byte.
            pcm[2 * i] = (byte) (sample & 0xFF);
            pcm[2 * i + 1] = (byte) ((sample >> 8) & 0xFF);
        }
        return pcm;
    }

    /** One A-law byte to a 16-bit linear sample (ITU-T G.711). */
    public static short alawToLinear(byte alaw) {
        // XOR with 0x55 undoes the A-law bit inversion. For example, 0xD5 becomes 0x80, which
        // gives segment 0, mantissa 0 and value 8.
        int a = (alaw ^ 0x55) & 0xFF;
        int mantissa = (a & 0x0F) << 4;
        int segment = (a & 0x70) >> 4;
        int value;
        if (segment == 0) {
            value = mantissa + 8;
        } else {
            value = (mantissa + 0x108) << (segment - 1);
        }
        // In A-law a set top bit means positive, so 0xD5 decodes to +8 and 0x55 to -8.
        return (short) ((a & 0x80) != 0 ? value : -value);
    }
}
