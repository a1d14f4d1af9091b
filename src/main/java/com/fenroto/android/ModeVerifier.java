/*
 * Accepts 0 through 4 inclusive: for example, 4 is valid and 5 or -1 is not.
 */
package com.fenroto.android;

/**
 * Tells which numbers are valid values of the settings mode enum (0 to 4).
 */
public final class ModeVerifier {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    public final boolean isInRange(int number) {
        return number >= 0 && number <= 4;
    }
}
