/*
 * One static prefix test built on regionMatches.
 */
package com.fenroto.android;

/**
 * String tests missing from String itself.
 */
public final class StringHelpers {
    /** Whether text starts with prefix, optionally ignoring case. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // False when prefix is longer than text. An empty prefix always matches.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
