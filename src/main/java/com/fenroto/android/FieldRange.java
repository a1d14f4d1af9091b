/*
 * Holds an inclusive min to max range of a time field and checks values against it before
 * narrowing them to int.
 */
package com.fenroto.android;

import java.time.DateTimeException;

/**
 * The valid values of a date-time field, from min to max inclusive.
 */
public final class FieldRange {
    public final long min;
    public final long max;

    public FieldRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    /** The value as an int, after checking it lies in the range and the range fits an int. */
    public int checkValidIntValue(long value, TimeField field) {
        // Throws when the range cannot fit an int, even for a value inside it, or when the value
        // lies outside the range. For example, with 1 - 12, 12 passes while 13 or 0 throws.
        if (this.min < Integer.MIN_VALUE || this.max > Integer.MAX_VALUE || value < this.min || value > this.max) {
            throw new DateTimeException("Invalid value for " + field + ": " + value);
        }
        // The cast cannot lose bits here, because the checks above keep value within int.
        return (int) value;
    }

    public int check(long value, TimeField field) {
        return checkValidIntValue(value, field);
    }

    @Override
    public String toString() {
        return this.min + " - " + this.max;
    }
}
