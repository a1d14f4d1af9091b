/*
 * Static guards that throw at once on bad input, plus four shared query objects for the date code;
 * callers run a guard before using a value so the failure names the parameter or expression
 * involved.
 */
package com.fenroto.android;

/**
 * Null checks of parameters and values, and the zone-id query of the date code.
 */
public final class Checks {
    /** Queries a date-time for its zone id. */
    public static final HttpUrlHelper zoneIdQuery = new HttpUrlHelper(16);
    /** Queries a date-time for its offset from UTC. */
    public static final HttpUrlHelper offsetQuery = new HttpUrlHelper(17);
    /** Queries for the calendar system and the smallest unit; a date-time answers them itself. */
    public static final HttpUrlHelper chronologyQuery = new HttpUrlHelper(18);
    public static final HttpUrlHelper precisionQuery = new HttpUrlHelper(19);

    public static void paramNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void valueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Throws when [offset, offset + byteCount) is not inside [0, size). */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative result when either one is negative, and
        // comparing size - offset avoids overflow in offset + byteCount; for example size 10,
        // offset 8, byteCount 3 throws because 2 < 3.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Throws IllegalArgumentException with a fixed message when condition is false, and returns
     * quietly otherwise.
     */
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
