package com.fenroto.android;

/**
 * QR version (1 to 40). Versions 7 and up are also sent as an 18-bit BCH code (generator 0x1F25).
 */
public final class VersionInfo {
    public final int number;

    public VersionInfo(int number) {
        this.number = number;
    }

    /** Throws IllegalArgumentException outside 1 to 40. */
    public static VersionInfo forNumber(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException();
        }
        return new VersionInfo(number);
    }

    /** The version whose code is closest to the bits, within 3 bits; null when none is that close. */
    public static VersionInfo decode(int bits) {
        int best = -1;
        int bestDistance = Integer.MAX_VALUE;
        for (int version = 7; version <= 40; version++) {
            int d = Integer.bitCount(bits ^ code(version));
            if (d < bestDistance) {
                bestDistance = d;
                best = version;
            }
        }
        return bestDistance <= 3 ? new VersionInfo(best) : null;
    }

    private static int code(int version) {
        int rem = version << 12;
        for (int bit = 17; bit >= 12; bit--) {
            if ((rem & (1 << bit)) != 0) {
                rem ^= 0x1F25 << (bit - 12);
            }
        }
        return (version << 12) | rem;
    }
}
