/*
 * Character and prefix search helpers, each with an optional case-insensitive path.
 */
package com.fenroto.android;

/**
 * String search helpers.
 */
public final class StringUtils3 {
    public static boolean contains(String str, char c) {
        return str.indexOf(c) >= 0;
    }

    /** The index of c at or after start; the last argument is unused. */
    public static int indexOf(String str, char c, int start, boolean ignoreCase, int unused) {
        if (!ignoreCase) {
            return str.indexOf(c, start);
        }
        // A negative start is treated as 0, and a start past the end finds nothing, as with
        // String.indexOf. Both chars are lowercased before comparing.
        for (int i = Math.max(start, 0); i < str.length(); i++) {
            if (Character.toLowerCase(str.charAt(i)) == Character.toLowerCase(c)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean startsWith(String str, String prefix, boolean ignoreCase) {
        // False when prefix is longer than str.
        return str.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
