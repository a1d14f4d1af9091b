/*
 * Three static helpers that put the text before the number.
 */
package com.fenroto.android;

/**
 * Builds messages from text and numbers.
 */
public final class StringConcat {
    /** prefix + value. */
    public static String withInt(int value, String prefix) {
        return prefix + value;
    }

    /** prefix + first + middle + second. */
    public static String withInts(int first, String prefix, String middle, int second) {
        // For example, withInts(3, "page ", " of ", 9) gives "page 3 of 9".
        return prefix + first + middle + second;
    }

    /** A builder holding prefix + value + suffix, for more to be appended. */
    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        // Returns the builder, not a String, so the caller must call toString when done.
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
