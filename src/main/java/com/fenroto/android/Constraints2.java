/*
 * Small String helpers for prefix, containment and single-character search, each with an option to
 * compare letters without regard to case.
 */
package com.fenroto.android;

/**
 * String prefix tests, optionally ignoring case.
 */
public final class Constraints2 {
    public static boolean startsWith(String str, String prefix, boolean ignoreCase) {
        return startsWithAt(0, str, prefix, ignoreCase);
    }

    /** Whether str has prefix at startIndex. */
    public static boolean startsWithAt(int startIndex, String str, String prefix, boolean ignoreCase) {
        // regionMatches returns false instead of throwing when startIndex is negative or the
        // prefix runs past the end of str.
        return str.regionMatches(ignoreCase, startIndex, prefix, 0, prefix.length());
    }

    /** Whether str contains needle. */
    public static boolean contains(String needle, String str) {
        return str.contains(needle);
    }

    /**
     * Index of c in str from startIndex, or -1 (the last argument is the mask of defaulted
     * arguments and is not read).
     */
    public static int indexOf(String str, char c, int startIndex, boolean ignoreCase, int defaults) {
        // A negative startIndex starts the search at 0, and a start past the end returns -1.
        // Example: indexOf("Abc", 'a', 0, true, 0) is 0; with ignoreCase false it is -1.
        for (int i = Math.max(startIndex, 0); i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == c || (ignoreCase && Character.toLowerCase(ch) == Character.toLowerCase(c))) {
                return i;
            }
        }
        return -1;
    }
}
