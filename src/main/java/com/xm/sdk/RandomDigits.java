/*
 * Builds a string of count characters, each drawn uniformly from 0 to 9 by one shared Random. A
 * count of 0 gives an empty string.
 */
package com.xm.sdk;

import java.util.Random;

/** A string of random decimal digits, used as the login nonce. */
public final class RandomDigits {
    private static final Random RANDOM = new Random();

    private RandomDigits() {
    }

    public static String generate(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
