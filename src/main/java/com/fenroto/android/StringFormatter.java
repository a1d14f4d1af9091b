/*
 * One static join for error texts that quote two numbers.
 */
package com.fenroto.android;

/**
 * Joins message parts with the numbers they describe.
 */
public final class StringFormatter {
    /** prefix + first + middle + second, e.g. "PROTOCOL_ERROR padding 5 > remaining length 3". */
    public static String format(int first, String prefix, String middle, int second) {
        return prefix + first + middle + second;
    }
}
